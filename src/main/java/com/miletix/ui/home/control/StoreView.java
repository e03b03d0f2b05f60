/*
 * Shows a store as a padded tile with its name and an icon. Tapping the tile records a click event
 * and opens that store's product list in the activity's right drawer. bind stores the store that
 * openProducts later reads, so a click before any bind does nothing.
 */
package com.miletix.ui.home.control;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.model.Store;
import com.miletix.ui.home.HomeActivity;
import com.miletix.ui.home.ProductFragmentFactory;
import com.miletix.util.ScreenMetrics;
import com.miletix.util.TrackingHelper;

public class StoreView extends FrameLayout {
    HomeActivity activity;

    TextView name;

    ImageView icon;

    Store store;

    public StoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (HomeActivity) context;

        // 3 dp converted to pixels for the current screen density, applied on all four sides.
        int pad = ScreenMetrics.dpToPx(3);
        setPadding(pad, pad, pad, pad);
    }

    public void bind(Store store) {
        this.store = store;
        this.name.setText(store.getName());

        Glide.with(activity)
                .load(store.getProfileUrl())
                .into(icon);
    }

    // Click handler for the parent group, wired up in StoreViewImpl
    void openProducts() {
        // Without a bound store, the method returns before tracking or navigation happen.
        if (store == null) return;

        TrackingHelper.trackAnalytics(
                TrackingHelper.Category.STORES,
                TrackingHelper.Action2.CLICK,
                store.getName()
        );

        // The tag ends with the store name, so each store gets its own fragment tag; a store named
        // Cafe gives ProductFragmentCafe.
        activity.showRightDrawerFragment(
                ProductFragmentFactory.newInstance(store),
                "ProductFragment" + store.getName()
        );
    }

    public ImageView getImageIcon() {
        return icon;
    }

    public TextView getTextName() {
        return name;
    }
}
