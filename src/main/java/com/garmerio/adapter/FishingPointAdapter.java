/*
 * Binds fishing-site beans to recycled rows. getView inflates item_fishing_point only when no
 * convertView is passed in and stores a ViewHolder as the row's tag. After that, each call rebinds
 * every field from the bean at that position. Row taps are not acted on here: the row's bean is
 * handed to the ItemListener given to the constructor, and the owning screen decides what to do.
 * The badge image is picked from the bean's flags in a fixed order. Price, location and distance
 * are built by string concatenation.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.SitesManageBean;
import com.garmerio.util.ImageLoaderUtil;

import java.util.List;

public class FishingPointAdapter extends BaseAdapter
{
	private List<SitesManageBean> sitesManageBeans;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Callback for row taps. The constructor does not check it, so a null listener throws
	 * NullPointerException on the first tap.
	 */
	private ItemListener itemListener;

	public FishingPointAdapter(List<SitesManageBean> sitesManageBeans, Context context,
			ItemListener itemListener)
	{
		this.sitesManageBeans = sitesManageBeans;
		this.context = context;
		this.itemListener = itemListener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return sitesManageBeans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return sitesManageBeans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A null convertView means a new row, whose child views are looked up once and cached in
		// the holder. Otherwise the holder comes back from the tag, which only works because it is
		// set as the tag when the row is created.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_fishing_point, null);
			holder.fishingPoint = (LinearLayout) convertView.findViewById(R.id.fishingPoint);
			holder.fishingPointImg = (ImageView) convertView.findViewById(R.id.fishingPointImg);
			holder.fishingPointName = (TextView) convertView.findViewById(R.id.fishingPointName);
			holder.officalCertificationImg = (ImageView) convertView
					.findViewById(R.id.officialCertificationImg);
			holder.fishingPointPrice = (TextView) convertView.findViewById(R.id.fishingPointPrice);
			holder.cooperateImg = (ImageView) convertView.findViewById(R.id.cooperateImg);
			holder.fishingPointLocation = (TextView) convertView
					.findViewById(R.id.fishingPointLocation);
			holder.fishingPointCondition = (TextView) convertView
					.findViewById(R.id.fishPointCondition);
			holder.fishingPointDistance = (TextView) convertView
					.findViewById(R.id.fishingPointDistance);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final SitesManageBean sitesManageBean = sitesManageBeans.get(position);

		// The listener is replaced on every bind, so a recycled row reports the bean of its
		// current position.
		holder.fishingPoint.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				itemListener.itemListener(sitesManageBean);
			}
		});
		ImageLoaderUtil.loadImg(sitesManageBean.getSitesImg(), holder.fishingPointImg);
		holder.fishingPointName.setText(sitesManageBean.getSitesName());
		// Flags are tested in this order and the first true one wins; for example, a site that is
		// both certificated and diaoyou gets the official badge. If no flag is true, no background
		// is set in this call.
		if (sitesManageBean.isCertificated())
		{
			holder.officalCertificationImg.setBackground(context.getResources().getDrawable(
					R.drawable.official_certification1));
		} else if (sitesManageBean.isDiaoyou())
		{
			holder.officalCertificationImg.setBackground(context.getResources().getDrawable(
					R.drawable.diaoyou_certification));
		} else if (sitesManageBean.isCall())
		{
			holder.officalCertificationImg.setBackground(context.getResources().getDrawable(
					R.drawable.call_certification));
		} else if (sitesManageBean.isNone())
		{
			holder.officalCertificationImg.setBackground(context.getResources().getDrawable(
					R.drawable.none_certification));
		}

		// The price is concatenated as is between a currency sign and a suffix; for example, 50
		// gives "¥50/场".
		holder.fishingPointPrice.setText("¥" + sitesManageBean.getPrice() + "/场");
		// Both branches set visibility, because the view may be recycled. INVISIBLE keeps the
		// icon's space, so the row layout does not shift.
		if (sitesManageBean.isCooperative())
		{
			holder.cooperateImg.setVisibility(View.VISIBLE);
		} else
		{
			holder.cooperateImg.setVisibility(View.INVISIBLE);
		}
		// Joined as city/county/address; for example, parts A, B and C give "A/B/C". A null part
		// appears as the text "null" through string concatenation.
		holder.fishingPointLocation.setText(sitesManageBean.getCityName() + "/"
				+ sitesManageBean.getCountyName() + "/" + sitesManageBean.getAddress());
		holder.fishingPointCondition.setText(sitesManageBean.getFishesCategory());
		// Distance gets a "km" suffix with no rounding here; for example, 3.5 gives "3.5km".
		holder.fishingPointDistance.setText(sitesManageBean.getDistance() + "km");

		return convertView;
	}

	/**
	 * Implemented by the owning screen to receive the bean of a tapped row.
	 */
	public interface ItemListener
	{
		void itemListener(SitesManageBean sitesManageBean);
	}

	private class ViewHolder
	{
		private LinearLayout fishingPoint;
		private ImageView fishingPointImg;
		private TextView fishingPointName;
		private ImageView officalCertificationImg;
		private TextView fishingPointPrice;
		private ImageView cooperateImg;
		private TextView fishingPointLocation;
		private TextView fishingPointCondition;
		private TextView fishingPointDistance;
	}
}
