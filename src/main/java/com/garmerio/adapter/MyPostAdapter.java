package com.garmerio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.MyPostBean;
import com.garmerio.community.activity.PostDetailAct;
import com.garmerio.login.LoginAct;

import java.util.List;

import org.kymjs.aframe.ui.widget.RoundImageView;

/**
 * List of posts. A tap opens the post detail, or the login screen when no user is logged in.
 */
public class MyPostAdapter extends BaseAdapter {

    private List<MyPostBean> myPostBeans;
    private LayoutInflater inflater;
    private Context context;
    /**
     * When false, message_new stays hidden for every row, whatever each post's own flag says.
     */
    private boolean byUser;

    public MyPostAdapter(List<MyPostBean> myPostBeans, Context context, boolean byUser) {
        this.myPostBeans = myPostBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.byUser = byUser;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return myPostBeans.size();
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
        return myPostBeans.get(position);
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
        // A fresh row is inflated on every call and convertView is ignored, so nothing carries
        // over between positions. The holder is never stored as a tag.
        ViewHolder viewHolder = new ViewHolder();
        convertView = inflater.inflate(R.layout.item_my_post, null);
        viewHolder.myPostLayout = (LinearLayout) convertView.findViewById(R.id.myPostLayout);
        viewHolder.posterImg = (RoundImageView) convertView.findViewById(R.id.posterImg);
        viewHolder.posterName = (TextView) convertView.findViewById(R.id.posterName);
        viewHolder.postTime = (TextView) convertView.findViewById(R.id.postTime);
        viewHolder.postTitle = (TextView) convertView.findViewById(R.id.postTitle);
        viewHolder.message_new = (ImageView) convertView.findViewById(R.id.message_new);

        final MyPostBean myPostBean = myPostBeans.get(position);
        viewHolder.myPostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Login state is read on each tap. Without a logged-in user the post id is not
                // sent.
                if (!MyApplication.isUserLogin(context)) {
                    intent.setClass(context, LoginAct.class);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, PostDetailAct.class);
                    intent.putExtra("postId", myPostBean.getPostId());
                    context.startActivity(intent);
                }
            }
        });
        // The head image path is appended to a fixed base address. No display options are passed,
        // so the loader's defaults apply.
        ImageLoader.getInstance().displayImage("http://www.app-host.example:8181/manage/" + myPostBean.getHeadImg(), viewHolder.posterImg);
        viewHolder.posterName.setText(myPostBean.getNickName());
        viewHolder.postTime.setText(myPostBean.getIssueTime());
        viewHolder.postTitle.setText(myPostBean.getTitle());
        // The marker shows only when byUser is set and the post reports a new message. Every other
        // case hides it.
        if (byUser) {
            if (myPostBean.isNewMessage()) {
                viewHolder.message_new.setVisibility(View.VISIBLE);
            } else {
                viewHolder.message_new.setVisibility(View.GONE);
            }
        } else {
            viewHolder.message_new.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private RoundImageView posterImg;
        private TextView posterName;
        private TextView postTime;
        private TextView postTitle;
        private ImageView message_new;
        private LinearLayout myPostLayout;
    }
}
