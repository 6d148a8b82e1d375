/*
 * Hosts the user's post pages in a ViewPager fed by MyPostPageAdapter, with a TabPageIndicator
 * bound to the pager for switching tabs. The launching intent must carry extras, because byUser
 * and replyUser are read from getExtras() with no null check. Those two flags decide whether the
 * message_new and post_new badges are shown.
 */
package com.garmerio.my.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.adapter.MyPostPageAdapter;
import com.garmerio.widget.TabPageIndicator;

public class MyPostAct extends FragmentActivity {
	private TabPageIndicator indicator;
	private ViewPager pager;
	private MyPostPageAdapter myPostPageAdapter;	
	private ImageView back;
	private ImageView message_new;
	private ImageView post_new;
	private TextView titleName;
	private boolean byUser;
	private boolean replyUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_post);
		titleName=(TextView)findViewById(R.id.titleName);
		titleName.setText("我的帖子");
		back=(ImageView)findViewById(R.id.back);
		message_new=(ImageView)findViewById(R.id.message_new);
		post_new=(ImageView)findViewById(R.id.post_new);
		// A key missing from the extras reads as false, which hides the matching badge.
		byUser=getIntent().getExtras().getBoolean("byUser");
		replyUser=getIntent().getExtras().getBoolean("replyUser");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		indicator=(TabPageIndicator)findViewById(R.id.indicator);

    	pager=(ViewPager)findViewById(R.id.pager);
    	myPostPageAdapter = new MyPostPageAdapter(getSupportFragmentManager());
    	// Up to three pages on each side of the current one are kept alive, so switching tabs does
    	// not rebuild their fragments.
    	pager.setOffscreenPageLimit(3);
    	pager.setAdapter(myPostPageAdapter);
    	indicator.setViewPager(pager);
    	if (byUser) {
    		message_new.setVisibility(View.VISIBLE);
		}else{
			message_new.setVisibility(View.GONE);
		}
    	if (replyUser) {
    		post_new.setVisibility(View.VISIBLE);
		}else{
			post_new.setVisibility(View.GONE);
		}
	}

}
