/*
 * Shows a back-navigable list of content categories and reports which one the user taps. The
 * constructor injects dependencies, wires the toolbar's back button to close this view through the
 * feed, and immediately starts fetchCategories. The async result is posted to the UI thread by
 * showCategories, which either shows the empty-state error or installs a fresh CategoryAdapter.
 * Taps on rows are forwarded to whatever OnCategorySelectedListener is set at click time, so the
 * listener may be attached after construction.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedCategoryListItemView;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

public class FeedCategoriesListView extends FeedBaseList {
    @Inject
    FetchCategoriesUseCase fetchCategoriesUseCase;
    /**
     * Read when a row is clicked, not when it is bound, so setting or replacing it later still
     * takes effect; while it is null, taps do nothing.
     */
    OnCategorySelectedListener categorySelectedListener;

    public FeedCategoriesListView(Context context) {
        super(context);
        // Injection has to run before fetchCategories at the end of the constructor, because that
        // call dereferences fetchCategoriesUseCase.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        setId(R.id.bsLayoutFeedCategories);
        toolbar.updateUi(R.drawable.ic_arrow_back_white, getContext().getString(R.string.buzzscreen_title_for_you));
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getFeed().closeView(FeedCategoriesListView.this);
            }
        });
        fetchCategories();
    }

    private void fetchCategories() {
        showProgress();
        // Both callbacks end with hideProgress, so the spinner started above is cleared whether
        // the request succeeds or fails.
        fetchCategoriesUseCase.execute(new RequestCallback<List<ContentCategory>>() {
            @Override
            public void onSuccess(List<ContentCategory> categories) {
                showCategories(categories);
                hideProgress();
            }

            @Override
            public void onFailure(Throwable e) {
                handleNetworkError();
                hideProgress();
            }
        });
    }

    private void showCategories(final List<ContentCategory> categories) {
        // post queues the work on this view's UI thread, so the adapter and error view are only
        // touched there, whichever thread delivered the callback.
        post(new Runnable() {
            @Override
            public void run() {
                // A null list is handled like an empty one, so the adapter built below never holds
                // null and getItemCount can always call size.
                if (categories == null || categories.isEmpty()) {
                    showErrorView(FeedErrorView.ErrorType.EMPTY);
                } else {
                    hideErrorView();
                    recycler.setAdapter(new CategoryAdapter(categories));
                }
            }
        });
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener selectedListener) {
        this.categorySelectedListener = selectedListener;
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(ContentCategory category);
    }

    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        List<ContentCategory> categories;

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            FeedCategoryListItemView listItemView;

            public CategoryViewHolder(FeedCategoryListItemView itemView) {
                super(itemView);
                listItemView = itemView;
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            public FeedCategoryListItemView getItemView() {
                return listItemView;
            }
        }

        public CategoryAdapter(List<ContentCategory> categories) {
            this.categories = categories;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CategoryViewHolder(new FeedCategoryListItemView(viewGroup.getContext()));
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int position) {
            final ContentCategory category = categories.get(position);
            FeedCategoryListItemView itemView = categoryViewHolder.getItemView();
            itemView.dispatchViews(category);
            // A new listener is set on every bind because recycled holders are reused for
            // different categories; the captured final category is the one shown in this row.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (categorySelectedListener != null) {
                        categorySelectedListener.onCategorySelected(category);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
