/*
 * Shows hot posts on the home screen. Each getView call inflates a fresh item_hot_post row and
 * fills the poster's avatar and name, title, date, content, category, reply count and elite badge
 * from the bean at that position. Row count and items come straight from the list given to the
 * constructor. Login state is checked through MyApplication when a row is tapped: a logged-out
 * user is sent to LoginAct, and a logged-in one to PostDetailAct with the post id.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.PostManageBean;
import com.garmerio.community.activity.PostDetailAct;
import com.garmerio.login.LoginAct;

import java.util.List;

import org.kymjs.aframe.ui.widget.RoundImageView;

public class HomeFrgHotPostAdapter extends BaseAdapter
{
	private List<PostManageBean> postManageBeans;
	private Context context;
	private LayoutInflater inflater;

	public HomeFrgHotPostAdapter(List<PostManageBean> postManageBeans, Context context)
	{
		this.postManageBeans = postManageBeans;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return postManageBeans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return postManageBeans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position, so it does not follow a post if the list is reordered.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = new ViewHolder();
		// Every call builds a new row and does not use convertView, so no state carries over
		// between positions.
		convertView = inflater.inflate(R.layout.item_hot_post, null);
		holder.post = (RelativeLayout) convertView.findViewById(R.id.post);
		holder.posterImg = (RoundImageView) convertView.findViewById(R.id.posterImg);
		holder.posterName = (TextView) convertView.findViewById(R.id.posterName);
		holder.postTitle = (TextView) convertView.findViewById(R.id.postTitle);
		holder.postDate = (TextView) convertView.findViewById(R.id.postDate);
		holder.postContent = (TextView) convertView.findViewById(R.id.postContent);
		holder.postCategory = (TextView) convertView.findViewById(R.id.postCategory);
		holder.postReply = (TextView) convertView.findViewById(R.id.postReply);
		holder.eliteImg = (ImageView) convertView.findViewById(R.id.eliteImg);

		final PostManageBean postManageBean = postManageBeans.get(position);

		// The avatar is loaded by the shared ImageLoader instance from a fixed base address plus
		// the bean's headImg name.
		ImageLoader.getInstance().displayImage("http://www.fishing-app.example:8181/appManage/"
				+ postManageBean.getHeadImg(), holder.posterImg);

		holder.post.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				// Login is checked on each tap, not when the row is built. After logging in, the
				// user has to tap again to reach the post.
				if (!MyApplication.isUserLogin(context))
				{
					intent.setClass(context, LoginAct.class);
					context.startActivity(intent);
				} else
				{
					intent.setClass(context, PostDetailAct.class);
					intent.putExtra("postId", postManageBean.getPostId());
					context.startActivity(intent);
				}
			}
		});

		holder.posterName.setText(postManageBean.getNickName());
		holder.postTitle.setText(postManageBean.getTitle());
		holder.postDate.setText(postManageBean.getIssueTime());
		holder.postContent.setText(postManageBean.getContent());
		holder.postCategory.setText(postManageBean.getCategoryName());
		// The count is shown with a suffix; for example, 12 gives "12回复".
		holder.postReply.setText(postManageBean.getPostReply() + "回复");
		// GONE, unlike INVISIBLE, frees the badge's space when the post is not elite.
		if (postManageBean.isElite())
		{
			holder.eliteImg.setVisibility(View.VISIBLE);
		} else
		{
			holder.eliteImg.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder
	{
		private RoundImageView posterImg;
		private TextView posterName;
		private TextView postTitle;
		private TextView postDate;
		private TextView postContent;
		private TextView postCategory;
		private TextView postReply;
		private ImageView eliteImg;
		private RelativeLayout post;
	}
}
