/*
 * Fills a grid of category tiles from a list set by the caller and sends each tile tap to the
 * Explore presenter. setCategories only swaps the list reference, so the caller must notify the
 * adapter afterwards, as ExploreFragment.showCategories does.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ExploreContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;

import java.util.ArrayList;
import java.util.List;

public class ExploreCategoryAdapter extends RecyclerView.Adapter<ExploreCategoryAdapter.CategoryViewHolder> {

    private final ExploreContract.Presenter presenter;
    private List<FeedCategory> categories = new ArrayList<>();

    public ExploreCategoryAdapter(ExploreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setCategories(@NonNull List<FeedCategory> categories) {
        // Keeps the caller's list reference, so changes the caller makes to that list appear on
        // the next bind.
        this.categories = categories;
    }

    @Override
    @NonNull
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategoryGridItemView view = new CategoryGridItemView(parent.getContext());
        // The listener is set once per created view. The tapped category comes from the view
        // itself, not from a position captured here.
        view.setOnItemViewClickListener(new CategoryGridItemView.OnItemViewClickListener() {

            @Override
            public void onClick(@NonNull FeedCategory category) {
                presenter.onCategoryClicked(category);
            }
        });
        return new CategoryViewHolder(view);
    }

    /**
     * Recycled tiles are rebound to the category at the given position through a cast to
     * CategoryGridItemView.
     */
    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        ((CategoryGridItemView) holder.itemView).bind(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Holds only the tile view; all binding goes through the view's own bind method.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        CategoryViewHolder(View itemView) {
            super(itemView);
        }

    }

}
