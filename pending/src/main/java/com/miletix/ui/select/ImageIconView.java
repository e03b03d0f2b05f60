/*
 * Shows only an ActivityItem's icon. dispatchViews tags the ImageView with the item and registers
 * this view with the item through prepareResources2. onIconLoad sets the drawable once it is
 * delivered.
 */
package com.miletix.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miletix.R;
import com.miletix.log.SlideLog;
import com.miletix.util.DisplayUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "view_image_icon")
public class ImageIconView extends FrameLayout implements ActivityItem.ItemChangeListener {
    final static String TAG = ImageIconView_.class.getSimpleName();
    @ViewById ImageView icon;

    public ImageIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The minimum width is 64 passed through DisplayUtils.dipToPixel, and it holds even before
        // any icon is set.
        setMinimumWidth(DisplayUtils.dipToPixel(64));
        setId(R.id.icon);
    }

    public void dispatchViews(ActivityItem item) {
        // The tag is set before prepareResources2, so a callback that arrives during that call
        // already finds the matching item.
        icon.setTag(item);
        if (SlideLog.isDebuggable2()) {
            SlideLog.logDebug(TAG, "dispatchViews() - item: " + item.packageName);
        }
        item.prepareResources2(this);
    }

    @Override
    public void onIconLoad(ActivityItem item) {
        // Callbacks for any item other than the one last dispatched are dropped, so a reused view
        // keeps its current image.
        if (item.equals(icon.getTag())) {
            if (SlideLog.isDebuggable2()) {
                SlideLog.logDebug(TAG, "onIconLoad() - item: " + item.packageName);
            }
            icon.setImageDrawable(item.getIcon());
        }
    }

}
