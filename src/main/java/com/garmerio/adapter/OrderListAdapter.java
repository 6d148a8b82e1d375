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
import com.garmerio.bean.OrderInfoBean;
import com.garmerio.my.activity.MyOrderDetailAct;

import java.util.List;

/**
 * Order list drawn as a timeline. The first row uses the top time layout, later rows the second
 * layout, and endView links a row to the next one.
 */
public class OrderListAdapter extends BaseAdapter {
    private List<OrderInfoBean> orderInfoBeans;
    private LayoutInflater inflater;
    private Context context;

    public OrderListAdapter(List<OrderInfoBean> orderInfoBeans, Context context) {
        this.orderInfoBeans = orderInfoBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return orderInfoBeans.size();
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
        return orderInfoBeans.get(position);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_order, null);
            viewHolder.orderTiemLayout1 = (RelativeLayout) convertView.findViewById(R.id.orderTimeLayout1);
            viewHolder.orderTimeLayout2 = (RelativeLayout) convertView.findViewById(R.id.orderTimeLayout2);
            viewHolder.orderTime = (TextView) convertView.findViewById(R.id.orderTime);
            viewHolder.orderDetailLayout = (RelativeLayout) convertView.findViewById(R.id.orderDetailLayout);
            viewHolder.orderDetail = (ImageView) convertView.findViewById(R.id.orderDetail);
            viewHolder.endView = convertView.findViewById(R.id.endView);
            viewHolder.fishingPointName = (TextView) convertView.findViewById(R.id.fishingPointName);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.couponDetail = (TextView) convertView.findViewById(R.id.couponDetail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For the first row, endView shows only when more rows follow. With a single order it is
        // hidden.
        if (position == 0) {
            if (getCount() == 1) {
                viewHolder.endView.setVisibility(View.GONE);
            } else {
                viewHolder.endView.setVisibility(View.VISIBLE);
            }
            // Each branch sets every one of these views, since a recycled row may come from any
            // other position.
            viewHolder.orderTiemLayout1.setVisibility(View.VISIBLE);
            viewHolder.orderTimeLayout2.setVisibility(View.GONE);
            viewHolder.orderDetail.setBackgroundResource(R.drawable.order_detail);
        } else if (position == getCount() - 1) {
            viewHolder.orderTiemLayout1.setVisibility(View.GONE);
            viewHolder.orderTimeLayout2.setVisibility(View.VISIBLE);
            viewHolder.orderDetail.setBackgroundResource(R.drawable.order_detail);
            viewHolder.endView.setVisibility(View.GONE);
        } else {
            viewHolder.orderTiemLayout1.setVisibility(View.GONE);
            viewHolder.orderTimeLayout2.setVisibility(View.VISIBLE);
            viewHolder.orderDetail.setBackgroundResource(R.drawable.order_item);
            viewHolder.endView.setVisibility(View.VISIBLE);
        }
        final OrderInfoBean orderInfoBean = orderInfoBeans.get(position);
        viewHolder.orderTime.setText(orderInfoBean.getOrderDate());
        viewHolder.fishingPointName.setText(orderInfoBean.getSiteName());
        // A payAmount of 30 is shown as "¥30".
        viewHolder.price.setText("¥" + orderInfoBean.getPayAmount());
        // A coupon amount of 0 clears the text, so a recycled row does not keep another order's
        // coupon. An amount of 5 gives "(优惠券抵5元)".
        if (orderInfoBean.getCouponAmount() != 0) {
            viewHolder.couponDetail.setText("(优惠券抵" + orderInfoBean.getCouponAmount() + "元)");
        } else {
            viewHolder.couponDetail.setText("");
        }
        // The listener is rebound each time, so a recycled row opens the order it now shows.
        viewHolder.orderDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, MyOrderDetailAct.class);
                intent.putExtra("orderId", orderInfoBean.getOrderId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout orderDetailLayout;
        private RelativeLayout orderTiemLayout1;
        private RelativeLayout orderTimeLayout2;
        private ImageView orderDetail;
        private TextView orderTime;
        private View endView;
        private TextView fishingPointName;
        private TextView price;
        private TextView couponDetail;
    }
}
