/*
 * Stand-in for Facebook Audience Network's native ad template: a plain placeholder view.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {

    public static View render(Context context, NativeAd nativeAd) {
        // Ignores nativeAd and shows a fixed label; Audience Network's render builds the view from
        // the ad's own content.
        TextView view = new TextView(context);
        view.setText("Sponsored");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF455A64);
        return view;
    }
}
