/*
 * Binds fishing-shop beans to list rows, inflating item_fishing_shop only when no recycled view is
 * given and keeping the looked-up child views in a ViewHolder tag. Each bind sets image, name,
 * phone, location, main products and distance, and picks one of four badge images from the bean's
 * flags. A tap on the row passes that row's ShopManageBean to the ItemListener supplied at
 * construction, so navigation belongs to the calling screen.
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
import com.garmerio.bean.ShopManageBean;
import com.garmerio.util.ImageLoaderUtil;

import java.util.List;

public class FishingShopAdapter extends BaseAdapter
{
	private List<ShopManageBean> shopManageBeans;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Receives each tapped row's bean. It is not null-checked, so it must be set before any row is
	 * tapped.
	 */
	private ItemListener itemListener;

	public FishingShopAdapter(List<ShopManageBean> shopManageBeans, Context context,
			ItemListener itemListener)
	{
		this.shopManageBeans = shopManageBeans;
		this.context = context;
		this.itemListener = itemListener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return shopManageBeans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return shopManageBeans.get(position);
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
		// A recycled row reuses its cached holder from the tag; only new rows pay for inflation
		// and findViewById.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_fishing_shop, null);
			holder.fishingShop = (LinearLayout) convertView.findViewById(R.id.fishingShop);
			holder.fishingShopImg = (ImageView) convertView.findViewById(R.id.fishingShopImg);
			holder.fishingShopName = (TextView) convertView.findViewById(R.id.fishingShopName);
			holder.officalCertificationImg = (ImageView) convertView
					.findViewById(R.id.officialCertificationImg);
			holder.fishingShopPhone = (TextView) convertView.findViewById(R.id.fishingShopPhone);
			holder.cooperateImg = (ImageView) convertView.findViewById(R.id.cooperateImg);
			holder.fishingShopLocation = (TextView) convertView
					.findViewById(R.id.fishingShopLocation);
			holder.fishingShopCondition = (TextView) convertView.findViewById(R.id.fishShopCondition);
			holder.fishingShopDistance = (TextView) convertView.findViewById(R.id.fishingShopDistance);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final ShopManageBean shopManageBean = shopManageBeans.get(position);

		// The listener is reattached on every bind, so a reused row calls back with the shop at
		// its present position.
		holder.fishingShop.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				itemListener.itemListener(shopManageBean);
			}
		});
		ImageLoaderUtil.loadImg(shopManageBean.getShopImg(), holder.fishingShopImg);
		holder.fishingShopName.setText(shopManageBean.getShopName());
		// The first true flag in this order decides the badge; for example, certificated wins over
		// call. When all four flags are false, the background is left as it was.
		if (shopManageBean.isCertificated())
		{
			holder.officalCertificationImg.setBackground(context.getResources().getDrawable(
					R.drawable.official_certification1));
		} else if (shopManageBean.isDiaoyou())
		{
			holder.officalCertificationImg.setBackground(context.getResources().getDrawable(
					R.drawable.diaoyou_certification));
		} else if (shopManageBean.isCall())
		{
			holder.officalCertificationImg.setBackground(context.getResources().getDrawable(
					R.drawable.call_certification));
		} else if (shopManageBean.isNone())
		{
			holder.officalCertificationImg.setBackground(context.getResources().getDrawable(
					R.drawable.none_certification));
		}

		holder.fishingShopPhone.setText(shopManageBean.getTelephone());
		// Visibility is set in both branches because rows are reused. INVISIBLE still reserves the
		// icon's space.
		if (shopManageBean.isCooperative())
		{
			holder.cooperateImg.setVisibility(View.VISIBLE);
		} else
		{
			holder.cooperateImg.setVisibility(View.INVISIBLE);
		}
		// Produces "city/county/address"; a null piece shows as "null" through concatenation.
		holder.fishingShopLocation.setText(shopManageBean.getCityName() + "/"
				+ shopManageBean.getCountyName() + "/" + shopManageBean.getAddress());
		// A fixed label is prepended to the bean's main-products text, with no separator between
		// them.
		holder.fishingShopCondition.setText("主营商品" + shopManageBean.getMianProducts());
		// For example, a distance of 2 is shown as "2km"; the number is printed without
		// formatting.
		holder.fishingShopDistance.setText(shopManageBean.getDistance() + "km");

		return convertView;
	}

	public interface ItemListener
	{
		void itemListener(ShopManageBean shopManageBean);
	}

	private class ViewHolder
	{
		private LinearLayout fishingShop;
		private ImageView fishingShopImg;
		private TextView fishingShopName;
		private ImageView officalCertificationImg;
		private TextView fishingShopPhone;
		private ImageView cooperateImg;
		private TextView fishingShopLocation;
		private TextView fishingShopCondition;
		private TextView fishingShopDistance;
	}
}
