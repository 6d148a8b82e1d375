/*
 * Shows category rows, each with an image, name and update time, and opens a screen for the tapped
 * category. refresh swaps in a new list and calls notifyDataSetChanged so the list view calls
 * getCount and getView again. getView reuses cached child views through a ViewHolder tag and
 * attaches a new click listener bound to that row's bean. The Context from the constructor both
 * inflates rows and starts the next activity.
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
import com.garmerio.bean.AllCategoryBean;
import com.garmerio.community.activity.PostCategoryListAct;
import com.garmerio.community.activity.PostFishingSpotsAct;
import com.garmerio.community.activity.PostFishingTechAct;
import com.garmerio.community.activity.PostShareListAct;
import com.garmerio.util.ImageLoaderUtil;

import java.util.List;

public class PostCategoryAdapter extends BaseAdapter{

	private List<AllCategoryBean> allCategoryBeans;
	private Context context;
    private LayoutInflater inflater;
	
	public PostCategoryAdapter(List<AllCategoryBean> allCategoryBeans,
			Context context) {
		this.allCategoryBeans = allCategoryBeans;
		this.context = context;
        inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the passed reference rather than a copy, so later changes to that list show up on the
	 * next redraw.
	 */
	public void refresh(List<AllCategoryBean> allCategoryBeans){
		this.allCategoryBeans = allCategoryBeans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return allCategoryBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return allCategoryBeans.get(position);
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
        	convertView = inflater.inflate(R.layout.item_post_category, null);  
            
        	holder.categoryLayout = (RelativeLayout) convertView  
                    .findViewById(R.id.categoryLayout);
        	holder.categoryImg = (ImageView) convertView  
                    .findViewById(R.id.categoryImg);  
        	holder.categoryName = (TextView) convertView  
                    .findViewById(R.id.categoryName);
        	holder.categoryUpdateTime = (TextView) convertView  
                    .findViewById(R.id.categoryUpdateTime);
        	
            convertView.setTag(holder);  
        }else {  
        	holder = (ViewHolder) convertView.getTag();  
        }  
        
        final AllCategoryBean allCategoryBean = allCategoryBeans.get(position);
        
        // A fresh listener is set on every bind, replacing the one a recycled row carried, so a
        // tap always acts on the bean now shown at this position.
        holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 Intent intent = new Intent();
				// Three fixed category names each pick a dedicated activity; any other name falls
				// through to PostCategoryListAct. A null name would throw a NullPointerException
				// here.
				if(allCategoryBean.getCategoryName().equals("钓点分享")){
					 intent.setClass(context, PostShareListAct.class);
				}else if(allCategoryBean.getCategoryName().equals("钓鱼百科")){
					 intent.setClass(context, PostFishingSpotsAct.class);
				}else if(allCategoryBean.getCategoryName().equals("钓鱼技巧")){
					 intent.setClass(context, PostFishingTechAct.class);
				}else{
					 intent.setClass(context, PostCategoryListAct.class);
				}
				// Every target activity receives the whole bean under the "allCategoryBean" key,
				// so AllCategoryBean must be a type Intent.putExtra accepts.
				intent.putExtra("allCategoryBean", allCategoryBean);
	            context.startActivity(intent);  
			}
		});
        ImageLoaderUtil.loadImg(allCategoryBean.getCategoryImg(), holder.categoryImg);
        holder.categoryName.setText(allCategoryBean.getCategoryName());
        holder.categoryUpdateTime.setText(allCategoryBean.getCategoryUpdateTime());
		return convertView;
	}
	
    private class ViewHolder {  
    	RelativeLayout categoryLayout;
    	ImageView categoryImg;
    	TextView categoryName;
    	TextView categoryUpdateTime;
    }  

}
