/*
 * Fills a list view with one row per PointBean, showing its signed points value, date, type and a
 * round image. getView inflates item_point_history only when no recycled row is offered, caches
 * the four child views in a ViewHolder kept as the row's tag, and then rebinds every field from
 * the bean at that position. The constructor's list is kept by reference and read on each call.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmerio.R;
import com.garmerio.bean.PointBean;
import com.garmerio.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.kymjs.aframe.ui.widget.RoundImageView;

public class PointHistoryAdapter extends BaseAdapter{

	private ArrayList<PointBean> pointBeans;
	private Context context;
    private LayoutInflater inflater;
	
	public PointHistoryAdapter(ArrayList<PointBean> pointBeans,
			Context context) {
		this.pointBeans = pointBeans;
		this.context = context;
        inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return pointBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return pointBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they carry no identity once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;  
        
        // A null convertView means no recycled row exists; otherwise the holder saved by setTag is
        // reused and the findViewById lookups are skipped.
        if (convertView == null) {  
        	holder = new ViewHolder ();  
        	convertView = inflater.inflate(R.layout.item_point_history, null);  
            
        	holder.pointsValue = (TextView) convertView  
                    .findViewById(R.id.pointsValue);  
        	holder.pointDate = (TextView) convertView  
                    .findViewById(R.id.pointDate);
        	holder.pointType = (TextView) convertView  
                    .findViewById(R.id.pointType);
        	holder.pointImg = (RoundImageView) convertView  
                    .findViewById(R.id.pointImg);
        	
            convertView.setTag(holder);  
        }else {  
        	holder = (ViewHolder) convertView.getTag();  
        }  
        
        PointBean pointBean = pointBeans.get(position);
        // Only positive values get an explicit plus sign: 5 shows "+5", while 0 shows "0" and -3
        // shows "-3" through plain string conversion.
        if(pointBean.getPointsValue() > 0){
        	holder.pointsValue.setText("+" + pointBean.getPointsValue());
        }else{
            holder.pointsValue.setText(pointBean.getPointsValue() + "");
        }

        holder.pointDate.setText(pointBean.getPointDate());
        holder.pointType.setText(pointBean.getPointType());
        // Every field, the image included, is reset on each call because a recycled row still
        // shows the previous item's data.
        ImageLoaderUtil.loadRoundImg(pointBean.getPointImg(), holder.pointImg, 60);
        
        
		return convertView;
	}
	
    private class ViewHolder {  
    	private RoundImageView pointImg;
    	private TextView pointsValue;
    	private TextView pointDate;
    	private TextView pointType;
    }  

}
