/*
 * Builds the pages of a swipeable image gallery from a list of HomePosGalleryBean. Each page is a
 * layout whose ImageView shows the bean's image URL through Universal Image Loader, using the
 * shared display options from MyApplication. The pager calls instantiateItem to create a page and
 * destroyItem to drop it, and the returned view itself is the page key that isViewFromObject
 * matches. Tapping an image opens the login screen when no user is logged in, and otherwise opens
 * the post detail screen for that bean's post id.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garmerio.R;
import com.garmerio.application.MyApplication;
import com.garmerio.bean.HomePosGalleryBean;
import com.garmerio.community.activity.PostDetailAct;
import com.garmerio.login.LoginAct;

import java.util.List;

public class HomeFrgPageAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private List<HomePosGalleryBean> homePosGalleryBeans;
    private DisplayImageOptions options;
    private Context context;

    public HomeFrgPageAdapter(Context context, List<HomePosGalleryBean> homePosGalleryBeans) {
        this.inflater = LayoutInflater.from(context);
        this.homePosGalleryBeans = homePosGalleryBeans;
        this.context = context;
        options = MyApplication.getOptions();
    }

    @Override
    public int getCount() {
        // There is one page per bean, and the list is held by reference, so the pager only sees
        // later changes after a data-set change notice.
        return homePosGalleryBeans.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough to match a view to its page.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page left the pager's range: its view leaves the container, which instantiateItem
        // fills again when the page comes back.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false, so the container only supplies layout params; addView below
        // attaches the page, and attaching it here as well would give the view a parent twice.
        View imageLaout = inflater.inflate(R.layout.item_homefrg_page, container, false);
        assert imageLaout != null;
        final ImageView imageView = (ImageView) imageLaout.findViewById(R.id.image);
        ImageLoader.getInstance().displayImage(homePosGalleryBeans.get(position % homePosGalleryBeans.size()).getImgUrl(), imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the tap goes to LoginAct and no post id is passed; otherwise the
                // bean at this position supplies the "postId" extra.
                if (!MyApplication.isUserLogin(context)) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginAct.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, PostDetailAct.class);
                    intent.putExtra("postId", homePosGalleryBeans.get(position).getPostId());
                    context.startActivity(intent);
                }
            }
        });
        container.addView(imageLaout, 0);
        return imageLaout;
    }

}
