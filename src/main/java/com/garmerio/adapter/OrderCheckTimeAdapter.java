package com.garmerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.garmerio.R;
import com.garmerio.bean.OrderTimeSlotBean;

import java.util.List;

/**
 * Checkbox list of time slots. A tap reports the bean to ItemCheck, and the ticks shown always
 * follow the beans' data.
 */
public class OrderCheckTimeAdapter extends BaseAdapter {
    //相应的时间数据
    private List<OrderTimeSlotBean> orderTimeSlotBeans;
    //上下文
    private Context context;
    private LayoutInflater inflater;
    private ItemCheck itemCheck;

    public OrderCheckTimeAdapter(List<OrderTimeSlotBean> orderTimeSlotBeans, Context context, ItemCheck itemCheck) {
        this.orderTimeSlotBeans = orderTimeSlotBeans;
        this.context = context;
        this.itemCheck = itemCheck;
        inflater = LayoutInflater.from(context);
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return orderTimeSlotBeans.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return orderTimeSlotBeans.get(position);
    }

    /** Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_order_check, null);
            // The id orderCheckTime comes from the shared item_order_check layout.
            viewHolder.orderCheckTime = (CheckBox) convertView.findViewById(R.id.orderCheckTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderTimeSlotBean orderTimeSlotBean = orderTimeSlotBeans.get(position);
        viewHolder.orderCheckTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag passed is the bean's isWhetherDefault as it stood before this tap, not
                // the checkbox's new state.
                itemCheck.check(orderTimeSlotBean, orderTimeSlotBean.isWhetherDefault());
            }
        });
        viewHolder.orderCheckTime.setText(orderTimeSlotBean.getTimeName());
        // Slots with isWhetherTime false are made unclickable and drawn in the lighter colour.
        viewHolder.orderCheckTime.setClickable(orderTimeSlotBean.isWhetherTime());
        if (orderTimeSlotBean.isWhetherTime()) {
            viewHolder.orderCheckTime.setTextColor(context.getResources().getColor(R.color.word_black));
        } else {
            viewHolder.orderCheckTime.setTextColor(context.getResources().getColor(R.color.light_black));
        }
        // The tick is reset from the bean on every bind, so a recycled row never keeps another
        // slot's tick.
        viewHolder.orderCheckTime.setChecked(orderTimeSlotBean.isWhetherDefault());
        // setPadding takes pixels and replaces the layout's padding on each bind.
        viewHolder.orderCheckTime.setPadding(4, 0, 0, 0);
        return convertView;
    }

    /**
     * Receives the tapped slot and its default flag read before the tap. The caller updates the
     * data and refreshes the list.
     */
    public interface ItemCheck {
        void check(OrderTimeSlotBean orderTimeSlotBean, boolean isChecked);
    }

    private class ViewHolder {
        private CheckBox orderCheckTime;
    }
}
