/*
 * Binds comment rows for a post: avatar, grade badge, author name, date, content, and a marker
 * shown only when isLandlord() is true. When a comment has a reply target, the content is prefixed
 * with "@" and that nickname, and the prefix is coloured. A long press on a row calls
 * changeByUserId on the hosting activity with the comment's user id and nickname, so the adapter
 * must be built with a PostDetailAct as its Context. Rows are recycled through a ViewHolder stored
 * as the view tag.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.R;
import com.garmerio.bean.PostCommentBean;
import com.garmerio.community.activity.PostDetailAct;

import java.util.List;

import org.kymjs.aframe.ui.widget.RoundImageView;
import org.kymjs.aframe.utils.StringUtils;

public class PostCommentAdapter extends BaseAdapter {

	private List<PostCommentBean> postCommentBeans;
	private Context context;
	private LayoutInflater inflater;

	public PostCommentAdapter(List<PostCommentBean> postCommentBeans,
			Context context) {
		super();
		this.postCommentBeans = postCommentBeans;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return postCommentBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return postCommentBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_post_coment, null);

			holder.coment = (RelativeLayout) convertView
					.findViewById(R.id.coment);

			holder.comenterImg = (RoundImageView) convertView
					.findViewById(R.id.comenterImg);

			holder.comenterName = (TextView) convertView
					.findViewById(R.id.comenterName);

			holder.comentDate = (TextView) convertView
					.findViewById(R.id.comentDate);

			holder.comentContent = (TextView) convertView
					.findViewById(R.id.comentContent);

			holder.isLandlord = (ImageView) convertView
					.findViewById(R.id.isLandlord);

			holder.userGrade = (ImageView) convertView
					.findViewById(R.id.userGrade);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PostCommentBean postCommentBean = postCommentBeans.get(position);
		
		// Both image paths from the bean are relative and are appended to a fixed server base
		// before the image loader fetches them.
		ImageLoader.getInstance().displayImage("http://media.example:8181/manage/"+postCommentBean.getHeadImg(), holder.comenterImg);
		ImageLoader.getInstance().displayImage("http://media.example:8181/manage/"+postCommentBean.getUserGrade(), holder.userGrade);
		
		// The cast inside requires the Context to be a PostDetailAct; any other Context throws
		// ClassCastException on long press.
		holder.coment.setOnLongClickListener(new View.OnLongClickListener(){

			@Override
			public boolean onLongClick(View arg0) {
				((PostDetailAct)context).changeByUserId(postCommentBean.getUserId(), postCommentBean.getNickName());
				// Returning false reports the long click as not consumed.
				return false;
			}});
		
		// An empty reply nickname means a plain comment, shown as its content alone.
		if(StringUtils.isEmpty(postCommentBean.getByNickName())){
			holder.comentContent.setText(postCommentBean.getContent());
		}else{
			// Example: reply nickname "Tom" and content "hi" give "@Tom hi".
			String string = "@"+postCommentBean.getByNickName() + " " + postCommentBean.getContent();
			SpannableStringBuilder style=new SpannableStringBuilder(string); 
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.jacinth)); 
			
			// The span runs from 0 to the nickname length plus one, covering the "@" and the
			// nickname but not the space: for "Tom" it colours indices 0 to 3, "@Tom".
			style.setSpan(foregroundColorSpan, 0, postCommentBean.getByNickName().length() + 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			holder.comentContent.setText(style); 
		}
		
		holder.comenterName.setText(postCommentBean.getNickName());
		
		holder.comentDate.setText(postCommentBean.getContentTime());

		// Both branches set visibility, since a recycled row may still show the marker from an
		// earlier comment.
		if(postCommentBean.isLandlord())
		    holder.isLandlord.setVisibility(View.VISIBLE);
		else
			holder.isLandlord.setVisibility(View.GONE);
		
		return convertView;
	}

	private class ViewHolder {
		private RelativeLayout coment;
		private RoundImageView comenterImg;
		private TextView comenterName;
		private TextView comentDate;
		private TextView comentContent;
		private ImageView isLandlord;
		private ImageView userGrade;
	}
}
