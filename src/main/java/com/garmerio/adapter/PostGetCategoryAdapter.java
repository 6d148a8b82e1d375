/*
 * Lists post categories as tappable labels and returns the chosen one to the screen that opened
 * the hosting activity. Tapping a label restyles it as selected, puts its categoryId and
 * categoryName into an Intent, sets that as the activity result with code 1 and finishes the
 * activity. The Context given to the constructor must therefore be an Activity, or the casts in
 * the listener throw.
 */
package com.garmerio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.PostCategoryBean;

import java.util.List;

public class PostGetCategoryAdapter extends BaseAdapter{

	private Context context;
    private LayoutInflater inflater;
	private List<PostCategoryBean> postCategoryBeans;
	public PostGetCategoryAdapter(Context context,
			List<PostCategoryBean> postCategoryBeans) {
		super();
		this.context = context;
		this.postCategoryBeans = postCategoryBeans;
        inflater = LayoutInflater.from(context);
	}
	  
	@Override
	public int getCount() {
		return postCategoryBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return postCategoryBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;  
        
        if (convertView == null) {  
        	holder = new ViewHolder ();  
        	convertView = inflater.inflate(R.layout.item_post_get_categroy, null);  
            
        	holder.postCategroy = (TextView) convertView  
                    .findViewById(R.id.postCategroy);
        	
            convertView.setTag(holder);  
        }else {  
        	holder = (ViewHolder) convertView.getTag();
        }  
        // The anonymous listener needs a final reference, and holder is assigned in two branches,
        // so a final copy is taken.
        final ViewHolder holder1 = holder;
        final PostCategoryBean postCategoryBean = postCategoryBeans.get(position);
        
        holder.postCategroy.setText(postCategoryBean.getCategoryName());
        holder.postCategroy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The selected look is applied just before the activity finishes; no code here
				// resets it on other rows.
				holder1.postCategroy.setBackground(context.getResources().getDrawable(R.drawable.got_category_shape));
				holder1.postCategroy.setTextColor(context.getResources().getColor(R.color.white));
				Intent intent = new Intent();
				// The caller reads the choice back under the keys "categoryId" and "categoryName".
				intent.putExtra("categoryId", postCategoryBean.getCategoryId());
				intent.putExtra("categoryName", postCategoryBean.getCategoryName());
				((Activity)context).setResult(1, intent);
				((Activity)context).finish();
			}
		});
		return convertView;
	}
	
    private class ViewHolder {  
    	private TextView postCategroy;
    }  
}
