/*
 * Presents a cancelable dialog with two map choices and a cancel row, and forwards each choice tap
 * to the ButtonListener given at construction. The rows are looked up and wired only in onCreate,
 * after the content layout is set, so the listener must be non-null by the time the dialog is
 * first shown. Choice taps do not close the dialog; only the cancel row or a touch outside does,
 * unless the listener dismisses it.
 */
package com.garmerio.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garmerio.R;

/**
 * 选择地图的对话框
 */

public class ChooseMapDialog extends Dialog {

    public ChooseMapDialog(Context context, ButtonListener buttonListener) {
        super(context);
        this.buttonListener = buttonListener;
        setCanceledOnTouchOutside(true);
    }

    private LinearLayout baiduMap;
    private LinearLayout gaodeMap;
    private LinearLayout cancel;
    private View view1,view2;
    private LinearLayout linearLayout;
    /**
     * Each method is called once per tap on its row, with no arguments, and the dialog stays open
     * afterwards.
     */
    public interface ButtonListener{
        void baiduMap();
        void gaodeMap();
    }

    private ButtonListener buttonListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_map);

        baiduMap= (LinearLayout) findViewById(R.id.baiduMap);
        gaodeMap= (LinearLayout) findViewById(R.id.gaodeMap);
        cancel= (LinearLayout) findViewById(R.id.cancel);

        baiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.baiduMap();
            }
        });

        gaodeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.gaodeMap();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMapDialog.this.dismiss();
            }
        });
    }
}
