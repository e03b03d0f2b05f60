/*
 * Shows one content category as a grid cell with its name and icon.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;

public class FeedCategoryGridItemView extends LinearLayout {

    TextView textName;
    ImageView imageIcon;

    public FeedCategoryGridItemView(Context context) {
        super(context);
        inflate(context, R.layout.view_feed_category_grid_item, this);
        imageIcon = (ImageView) findViewById(R.id.imageIcon);
        textName = (TextView) findViewById(R.id.textName);
    }

    /**
     * Sets the category's translated name as the label and passes the icon URL to the SDK-wide
     * image loader, which displays it in imageIcon. Call it once the category is known, and again
     * to rebind a reused cell.
     */
    public void dispatchViews(ContentCategory category) {
        textName.setText(category.getTranslation());
        BuzzScreen.getInstance().getImageLoader().displayImage(category.getIconUrl(), imageIcon);
    }
}
