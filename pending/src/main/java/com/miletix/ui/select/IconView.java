/*
 * Shows an ActivityItem's icon and label in a frame whose children come from the view_icon layout.
 * dispatchViews tags the ImageView with the item and hands this view to the item as its listener
 * through prepareResources2. onIconLoad then fills in the drawable and the title text.
 */
package com.miletix.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.log.SlideLog;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "view_icon")
public class IconView extends FrameLayout implements ActivityItem.ItemChangeListener {
    final static String TAG = IconView_.class.getSimpleName();
    @ViewById ImageView icon;
    @ViewById TextView title;

    public IconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setId(R.id.icon);
    }

    public void dispatchViews(ActivityItem item) {
        icon.setTag(item);
        if (SlideLog.isDebuggable2()) {
            SlideLog.logDebug(TAG, "dispatchViews() - item: " + item.packageName);
        }
        item.prepareResources2(this);
    }

    @Override
    public void onIconLoad(ActivityItem item) {
        // The tag holds the item from the latest dispatchViews, so a callback for an item this
        // view no longer shows is ignored.
        if (item.equals(icon.getTag())) {
            if (SlideLog.isDebuggable2()) {
                SlideLog.logDebug(TAG, "onIconLoad() - item: " + item.packageName);
            }
            icon.setImageDrawable(item.getIcon());
            title.setText(item.getLabel());
        }
    }

}
