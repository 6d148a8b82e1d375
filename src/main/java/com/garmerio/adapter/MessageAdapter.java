/*
 * Fills a ListView with message rows from a list of MessageBean, one row per bean in list order.
 * getView reuses recycled rows through a ViewHolder stored in the row's tag, then rebinds the
 * type, time, title, a round image and a new-message badge. Tapping a row opens MessageDetailsAct
 * with that message's id.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.MessageBean;
import com.garmerio.my.activity.MessageDetailsAct;
import com.garmerio.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.kymjs.aframe.ui.widget.RoundImageView;

public class MessageAdapter extends BaseAdapter{
	private ArrayList<MessageBean> messageBeans;
	private LayoutInflater inflater;
	private Context context;

	public MessageAdapter(ArrayList<MessageBean> messageList, Context context)
	{
		this.messageBeans = messageList;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return messageBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return messageBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row pays for inflation and the findViewById lookups; a recycled row gets
		// its holder back from the tag that is set here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_message, null);

			holder.myMessage= (RelativeLayout)convertView.findViewById(R.id.myMessage);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.messageImg = (RoundImageView)convertView.findViewById(R.id.messageImg);
			holder.message_new=(ImageView)convertView.findViewById(R.id.message_new);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageBean messageBean = messageBeans.get(position);
		holder.title.setText(messageBean.getMessageType());
		holder.time.setText(messageBean.getMessageTime());
		holder.content.setText(messageBean.getMessageTitle());
		ImageLoaderUtil.loadRoundImg(messageBean.getMessageImg(), holder.messageImg, 60);
		// The badge is set to visible or gone on every bind, because a recycled row keeps the
		// visibility from the message it showed before.
		if (messageBean.isNewMessage()){
			holder.message_new.setVisibility(View.VISIBLE);
		}
		else {
			holder.message_new.setVisibility(View.GONE);
		}
		// The listener is replaced on each bind, so a reused row opens the message it now shows
		// and not an earlier one.
		holder.myMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, MessageDetailsAct.class);
				intent.putExtra("messageId",messageBean.getMessageId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private RoundImageView messageImg;
		private TextView title;
		private TextView time;
		private TextView content;
		private ImageView message_new;
		private RelativeLayout myMessage;
	}
}
