/*
 * Stand-in for the ad SDK's banner view. No ad service is reached: the view is a plain grey
 * banner with the word "广告"; a click tells the listener (type "banner", id = the image URL it
 * was made for).
 */
package com.norvavel.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norvavel.ads.service.AbsCommonAdListenre;

public class AdCommonView extends TextView {
    private final String imageUrl;
    private AbsCommonAdListenre listener;

    public AdCommonView(Activity activity, String appId, String imageUrl) {
        super(activity);
        this.imageUrl = imageUrl;
        setText("广告");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(110, 110, 110));
        setGravity(Gravity.CENTER);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a("banner", AdCommonView.this.imageUrl);
                }
            }
        });
    }

    public void a(AbsCommonAdListenre listener) {
        this.listener = listener;
    }
}
