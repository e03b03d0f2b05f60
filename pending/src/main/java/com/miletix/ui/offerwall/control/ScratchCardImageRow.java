package com.miletix.ui.offerwall.control;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
        activity = (Activity) context;
    }

    /**
     * Expects at least six URLs, one for each thumbnail. A shorter list throws
     * IndexOutOfBoundsException, and extra URLs are ignored.
     */
    public void loadThumbnails(ArrayList<String> urls) {
        i.c.a.c.t(activity).o(urls.get(0)).l(thumb1);
        i.c.a.c.t(activity).o(urls.get(1)).l(thumb2);
        i.c.a.c.t(activity).o(urls.get(2)).l(thumb3);
        i.c.a.c.t(activity).o(urls.get(3)).l(thumb4);
        i.c.a.c.t(activity).o(urls.get(4)).l(thumb5);
        i.c.a.c.t(activity).o(urls.get(5)).l(thumb6);
    }
}
