/*
 * A horizontal row of six thumbnail images that are filled from remote URLs through Glide.
 */
package com.miletix.ui.offerwall.control;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ScratchCardImageRow extends LinearLayout {

    Activity activity;

    ImageView thumb1;

    ImageView thumb2;

    ImageView thumb3;

    ImageView thumb4;

    ImageView thumb5;

    ImageView thumb6;

    public ScratchCardImageRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException if the view is created with a context that is not an
        // Activity, such as an application context.
        activity = (Activity) context;
    }

    /**
     * The list must hold at least six URLs, or get() throws IndexOutOfBoundsException. Entries
     * past the sixth are ignored, and entry i goes to thumbnail i+1 in order.
     */
    public void loadThumbnails(ArrayList<String> urls) {
        Glide.with(activity).load(urls.get(0)).into(thumb1);
        Glide.with(activity).load(urls.get(1)).into(thumb2);
        Glide.with(activity).load(urls.get(2)).into(thumb3);
        Glide.with(activity).load(urls.get(3)).into(thumb4);
        Glide.with(activity).load(urls.get(4)).into(thumb5);
        Glide.with(activity).load(urls.get(5)).into(thumb6);
    }
}
