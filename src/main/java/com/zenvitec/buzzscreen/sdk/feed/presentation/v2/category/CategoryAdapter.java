/*
 * Shows feed categories as a list of rows inflated from the category item layout, with the
 * presenter as the only source of both the row count and each row's category. onBindViewHolder
 * asks the presenter for the category at a position, and the holder keeps it so that a tap can
 * hand it back through presenter.onSelectCategory. The adapter holds no list of its own, so
 * getCategoriesCount and getCategoryAt must describe the same data, and a change in the
 * presenter's categories appears only once RecyclerView is notified of it.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.category;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final FeedContract.Presenter presenter;

    public CategoryAdapter(FeedContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_feed_v2_category_list_item, parent, false
                ),
                presenter
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding replaces the holder's remembered category, so a recycled row reports the
        // category it shows now and not the one it showed before.
        holder.bind(presenter.getCategoryAt(position));
    }

    @Override
    public int getItemCount() {
        return presenter.getCategoriesCount();
    }

    /**
     * The presenter arrives through the constructor instead of being read from the outer adapter's
     * field, though both hold the same instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView iconView;
        private final TextView titleView;

        private final FeedContract.Presenter presenter;

        /**
         * Null until the first bind, which is why onClick checks it before reporting a selection.
         */
        private FeedCategory category;

        public ViewHolder(final View view, FeedContract.Presenter presenter) {
            super(view);
            // The whole row is the click target, not only the icon or the title.
            view.setOnClickListener(this);
            iconView = (ImageView) view.findViewById(R.id.imageIcon);
            titleView = (TextView) view.findViewById(R.id.title);

            this.presenter = presenter;
        }

        public void bind(FeedCategory category) {
            this.category = category;

            BuzzScreenImageLoader.getInstance().displayImage(category.getIconUrl(), iconView);
            titleView.setText(category.getName());
        }

        @Override
        public void onClick(View view) {
            if (category != null) {
                presenter.onSelectCategory(category);
            }
        }
    }
}
