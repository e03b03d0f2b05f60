/*
 * Grid cell that shows a category's icon and name and reports a click anywhere on the cell to a
 * listener, together with the bound category. Each constructor inflates the same layout once. A
 * click does nothing until both bind and a listener have been set.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

public class CategoryGridItemView extends LinearLayout {
    private ImageView iconView;
    private TextView nameView;

    private FeedCategory category;
    private OnItemViewClickListener itemViewClickListener;

    public CategoryGridItemView(Context context) {
        super(context);
        initViews(context);
    }

    public CategoryGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CategoryGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating into this view makes the layout's children its own, so the findViewById calls
        // below find them.
        inflate(context, R.layout.view_feed_v2_category_grid_item, this);

        iconView = findViewById(R.id.imageIcon);
        nameView = findViewById(R.id.textName);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks cover a click before bind, or one where no listener is set.
                if (itemViewClickListener != null && category != null) {
                    itemViewClickListener.onClick(category);
                }
            }
        });
    }

    /**
     * The category must not be null, since its name is read at once. A later bind replaces it, so
     * a reused cell reports the newest category.
     */
    public void bind(FeedCategory category) {
        this.category = category;
        nameView.setText(category.getName());

        // The icon URL is passed on without a null check, unlike in the channel views.
        BuzzScreenImageLoader.getInstance().displayImage(category.getIconUrl(), iconView);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public interface OnItemViewClickListener {
        void onClick(@NonNull FeedCategory category);
    }
}
