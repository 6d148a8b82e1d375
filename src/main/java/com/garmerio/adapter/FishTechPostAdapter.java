/*
 * Fills a list view with fishing-technique posts in the same way as FishSpotPostAdapter, using
 * item_fish_tech rows. Each getView call inflates a fresh row, loads the poster image by appending
 * the bean's image name to a fixed base address, and sets title and content. A tap opens
 * FishtechDetailAct with the post's fishing id. Row count and items come directly from the list
 * given to the constructor, which is not copied.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.R;
import com.garmerio.bean.FishingManageBean;
import com.garmerio.community.activity.FishtechDetailAct;

import java.util.List;

import org.kymjs.aframe.ui.widget.RoundImageView;

public class FishTechPostAdapter extends BaseAdapter
{
	private List<FishingManageBean> fishingManageBeans;
	private Context context;
	private LayoutInflater inflater;

	public FishTechPostAdapter(List<FishingManageBean> fishingManageBeans, Context context)
	{
		this.fishingManageBeans = fishingManageBeans;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		// Reads the caller's list on each call, so a change to it shows up after
		// notifyDataSetChanged.
		return fishingManageBeans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return fishingManageBeans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Positional id, valid only while items keep their order.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = new ViewHolder();
		// Every call inflates a new row; the holder is not set as a tag and convertView is not
		// read.
		convertView = inflater.inflate(R.layout.item_fish_tech, null);
		holder.post = (RelativeLayout) convertView.findViewById(R.id.post);
		holder.posterImg = (RoundImageView) convertView.findViewById(R.id.posterImg);
		holder.postTitle = (TextView) convertView.findViewById(R.id.postTitle);
		holder.postContent = (TextView) convertView.findViewById(R.id.postContent);

		// Captured as final for the click listener, so each row opens the item it was built for.
		final FishingManageBean fishingManageBean = fishingManageBeans.get(position);

		ImageLoader.getInstance().displayImage("http://www.fishing-app.example:8181/appManage/"
				+ fishingManageBean.getImage(), holder.posterImg);

		holder.post.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(context, FishtechDetailAct.class);
				// The key "skillId" must match what FishtechDetailAct reads.
				intent.putExtra("skillId", fishingManageBean.getFishingId());
				context.startActivity(intent);
			}
		});

		holder.postTitle.setText(fishingManageBean.getTitle());
		holder.postContent.setText(fishingManageBean.getContent());

		return convertView;
	}

	private class ViewHolder
	{
		private RoundImageView posterImg;
		private TextView postTitle;
		private TextView postContent;
		private RelativeLayout post;
	}
}
