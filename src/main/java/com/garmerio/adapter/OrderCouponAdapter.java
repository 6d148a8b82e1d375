package com.garmerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garmerio.R;
import com.garmerio.bean.OrderCouponBean;

import java.util.List;

/**
 * Coupon checkboxes. Every change of a checkbox's state is reported to ItemCheck with the row
 * position.
 */
public class OrderCouponAdapter extends BaseAdapter {

    private List<OrderCouponBean> orderCouponBeans;
    private Context context;
    private LayoutInflater inflater;
    private ItemCheck itemCheck;

    public OrderCouponAdapter(List<OrderCouponBean> orderCouponBeans, Context context, ItemCheck itemCheck) {
        this.orderCouponBeans = orderCouponBeans;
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
        return orderCouponBeans.size();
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
        return orderCouponBeans.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so each listener is attached to a new checkbox
        // and no earlier binding lingers.
        ViewHolder viewHolder = new ViewHolder();
        convertView = inflater.inflate(R.layout.item_order_coupon, null);
        // The checkbox id is orderCheckTime, as the row layout names it.
        viewHolder.orderCoupon = (CheckBox) convertView.findViewById(R.id.orderCheckTime);
        final OrderCouponBean orderCouponBean = orderCouponBeans.get(position);
        // The listener is registered before setChecked runs below, so a change made by setChecked
        // reaches itemCheck just like a tap.
        viewHolder.orderCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position here is the one captured when this row was bound.
                itemCheck.check(isChecked, position);
            }
        });
        if (orderCouponBean.isSelected()) {
            viewHolder.orderCoupon.setChecked(true);
        } else {
            viewHolder.orderCoupon.setChecked(false);
        }
        // A denomination of 10 gives the label "优惠券10元".
        viewHolder.orderCoupon.setText("优惠券" + orderCouponBean.getDenominationNumber() + "元");
        viewHolder.orderCoupon.setPadding(4, 0, 0, 0);
        return convertView;
    }

    public interface ItemCheck {
        void check(boolean isChecked, int position);
    }

    private class ViewHolder {
        private CheckBox orderCoupon;
    }
}
