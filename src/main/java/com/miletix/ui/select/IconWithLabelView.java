package com.miletix.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.util.ScreenMetrics;

/**
 * App grid cell: the app's icon over its label, both loaded in the background and set only if
 * this view still shows the same item.
 */
public class IconWithLabelView extends LinearLayout implements AppItem.OnItemReadyListener {

    final ImageView iconView;
    final TextView labelView;

    public IconWithLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(ScreenMetrics.dpToPx(48), ScreenMetrics.dpToPx(48)));
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setMaxLines(1);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindItem(AppItem item) {
        iconView.setImageDrawable(null);
        labelView.setText(null);
        item.prepareResources(this);
    }

    @Override
    public void onItemReady(AppItem item) {
        if (item.equals(getTag())) {
            iconView.setImageDrawable(item.getIcon());
            labelView.setText(item.getLabel());
        }
    }
}
