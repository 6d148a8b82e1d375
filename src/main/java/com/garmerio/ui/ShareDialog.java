/*
 * Shows a cancelable share dialog with a caller-supplied title and three share rows, each
 * forwarding its tap to the matching ButtonListener method. The constructor keeps the title in
 * titleText, and onCreate writes it into the TextView once the layout exists. No row tap closes
 * the dialog; that is left to the listener or to a touch outside.
 */
package com.garmerio.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerio.R;

/**
 * 分享的对话框
 */

public class ShareDialog extends Dialog {
    public ShareDialog(Context context, String title, ButtonListener buttonListener) {
        super(context);
        this.buttonListener = buttonListener;
        titleText = title;
        setCanceledOnTouchOutside(true);
    }

    private RelativeLayout share_weixin,share_qq,share_friend;
    private TextView title;
    private String titleText;

    /**
     * Each method fires once per tap on its row, with no arguments, and the dialog stays open
     * afterwards.
     */
    public interface ButtonListener{
        void shareWeixin();
        void shareQQ();
        void shareFriend();
    }

    private ButtonListener buttonListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        share_weixin= (RelativeLayout) findViewById(R.id.share_weixin);
        share_qq= (RelativeLayout) findViewById(R.id.share_qq);
        share_friend= (RelativeLayout) findViewById(R.id.share_friend);
        // Every lookup depends on setContentView above: before that call findViewById returns
        // null, and the calls below would throw.
        title= (TextView) findViewById(R.id.title);


        title.setText(titleText);

        share_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.shareWeixin();
            }
        });
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.shareQQ();
            }
        });
        share_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.shareFriend();
            }
        });
    }
}
