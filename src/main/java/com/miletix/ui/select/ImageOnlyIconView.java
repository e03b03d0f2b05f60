package com.miletix.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miletix.util.ScreenMetrics;

/**
 * App shortcut cell that shows only the app's icon; the icon loads in the background and is set
 * only if this view still shows the same item.
 */
public class ImageOnlyIconView extends ImageView implements AppItem.OnItemReadyListener {

    public ImageOnlyIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = ScreenMetrics.dpToPx(8);
        setPadding(padding, padding, padding, padding);
        setMinimumWidth(ScreenMetrics.dpToPx(64));
        setMinimumHeight(ScreenMetrics.dpToPx(64));
    }

    public static ImageOnlyIconView create(Context context, AttributeSet attrs) {
        return new ImageOnlyIconView(context, attrs);
    }

    public void bindItem(AppItem item) {
        setImageDrawable(null);
        item.prepareResources(this);
    }

    @Override
    public void onItemReady(AppItem item) {
        if (item.equals(getTag())) {
            setImageDrawable(item.getIcon());
        }
    }
}
