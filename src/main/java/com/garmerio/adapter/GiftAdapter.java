/*
 * Lists point-exchange gifts in recycled rows and drives the exchange flow. Tapping the button of
 * an exchangeable gift opens a dialog that quotes the gift name and its point cost. Confirming
 * posts the user id and gift id through PointGetGiftAsync, whose result shows the server message
 * and, on code "0", opens GiftExchangeAct. The neutral button instead opens GiftAddressAct with
 * the same two ids. The context must be a PointGiftAct, because both paths cast it to read the
 * user id.
 */
package com.garmerio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.GiftBean;
import com.garmerio.my.activity.GiftAddressAct;
import com.garmerio.my.activity.GiftExchangeAct;
import com.garmerio.my.activity.PointGiftAct;
import com.garmerio.util.ImageLoaderUtil;
import com.garmerio.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.ViewInject;

public class GiftAdapter extends BaseAdapter
{
	private ArrayList<GiftBean> giftBeans;
	private Context context;
	private LayoutInflater inflater;

	public GiftAdapter(ArrayList<GiftBean> giftBeans, Context context)
	{
		this.giftBeans = giftBeans;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return giftBeans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return giftBeans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Rows are recycled: only a null convertView is inflated, and its holder travels in the
		// tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_point_gift, null);
			holder.giftName = (TextView) convertView.findViewById(R.id.giftName);
			holder.whetherExchange = (TextView) convertView.findViewById(R.id.whetherExchange);
			holder.pointsValue = (TextView) convertView.findViewById(R.id.pointsValue);
			holder.giftImg = (ImageView) convertView.findViewById(R.id.giftImg);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final GiftBean giftBean = giftBeans.get(position);

		holder.giftName.setText(giftBean.getGiftName());
		// The point cost gets a suffix; for example, 200 gives "200积分".
		holder.pointsValue.setText(giftBean.getPointsValue() + "积分");
		ImageLoaderUtil.loadImg(giftBean.getGiftImg(), holder.giftImg);

		// Both branches set background, text and click handling, so a reused row reflects only its
		// current gift.
		if (!giftBean.isWhetherExchange())
		{
			holder.whetherExchange.setBackground(context.getResources().getDrawable(
					R.drawable.coupon_no_shape));
			holder.whetherExchange.setText("无法兑换");
			// a recycled row may still carry the exchange listener of another gift
			holder.whetherExchange.setOnClickListener(null);
		} else
		{
			holder.whetherExchange.setBackground(context.getResources().getDrawable(
					R.drawable.coupon_yes_shape));
			holder.whetherExchange.setText("兑换");
			holder.whetherExchange.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The dialog body is inflated anew on each tap, so each dialog owns its own
					// view.
					LinearLayout dialogGift = (LinearLayout) inflater.inflate(
							R.layout.dialog_gift, null);
					TextView giftDialog = (TextView) dialogGift.findViewById(R.id.giftDialog);
					// For example, a gift named X costing 200 points gets a prompt that names X
					// and 200 on the first line and asks for confirmation on the second.
					giftDialog.setText("兑换" + giftBean.getGiftName() + "需扣除"
							+ giftBean.getPointsValue() + "积分\n是否兑换？");

					AlertDialog.Builder builder = new AlertDialog.Builder(context)
							.setView(dialogGift)
							.setPositiveButton("确认", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									Map<String, String> pair = new HashMap<String, String>();
									// Ids are turned into strings by appending "". The cast throws
									// ClassCastException if the adapter was built with any other
									// kind of context.
									pair.put("userId", ((PointGiftAct)context).getUserId() + "");
									pair.put("giftId", giftBean.getGiftId() + "");
									// A new task is created per confirm, since an AsyncTask
									// instance can run only once.
									new PointGetGiftAsync().execute(pair);
								}
							}).setNegativeButton("返回", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
								}
							});
					// a gift sent by post: the delivery address first, then the exchange
					builder.setNeutralButton("邮寄到家", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							context.startActivity(new Intent(context, GiftAddressAct.class)
									.putExtra("userId", ((PointGiftAct) context).getUserId())
									.putExtra("giftId", giftBean.getGiftId()));
						}
					});
					builder.create().show();
				}
			});
		}

		return convertView;
	}

	/**
	 * Inner, non-static class, so onPostExecute can use the adapter's context to show toasts and
	 * start an activity.
	 */
	class PointGetGiftAsync extends AsyncTask<Map<String, String>, Integer, String>
	{

		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected String doInBackground(Map<String, String>... params)
		{
			// Stays null when doPost throws, which onPostExecute reports with the connection-error
			// toast.
			String res = null;
			try
			{
				// Only the first map in params is sent; execute is called with exactly one.
				res = NetWorkUtil
						.doPost(
								"https://www.fishing-app.example:8080/appInterface/front//pointManageAct.htm?tag=exchange",
								params[0]);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Runs on the main thread, so toasts and starting an activity are allowed here.
			if (result != null)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(result);
					// Success is the string "0" in the code field, and any other code only toasts
					// msg. A body that is not JSON, or lacks code or msg, ends in the
					// JSONException branch with the same toast as a null result.
					if (jsonObject.getString("code").equals("0"))
					{
						ViewInject.toast(jsonObject.getString("msg"));
						Intent intent = new Intent();
						intent.setClass(context, GiftExchangeAct.class);
						context.startActivity(intent);
					} else
					{
						ViewInject.toast(jsonObject.getString("msg"));
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
					ViewInject.toast("网络连接出错");
				}
			} else
			{
				ViewInject.toast("网络连接出错");
			}
		}
	}

	private class ViewHolder
	{
		private TextView giftName;
		private TextView whetherExchange;
		private TextView pointsValue;
		private ImageView giftImg;
	}
}
