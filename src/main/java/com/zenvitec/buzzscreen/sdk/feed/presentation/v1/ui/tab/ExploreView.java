/*
 * Explore tab that shows content categories in a three-column grid, with a one-time tutorial card
 * as a full-width header. Selecting the tab fetches categories only while no adapter exists. The
 * result is posted to the UI thread, where showCategories builds ExploreAdapter once, decides on
 * the tutorial using a persisted flag, and then updates the categories and error state. Tapping a
 * category asks the feed to show that category's channels, and tapping the tutorial card removes
 * the header.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedTutorialView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.HeaderRecyclerAdapter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedCategoryGridItemView;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

public class ExploreView extends FeedBaseTab {
    @Inject
    FetchCategoriesUseCase fetchCategoriesUseCase;
    private ExploreAdapter adapter;
    /**
     * Holds the tutorial_explore_shown flag; the second constructor lets a caller supply the
     * store, while the first uses the global BuzzScreen one.
     */
    private final PreferenceStore preferenceStore;

    public ExploreView(Context context) {
        this(context, BuzzScreen.getInstance().getPreferenceStore());
    }

    public ExploreView(Context context, PreferenceStore preferenceStore) {
        super(context);
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        this.preferenceStore = preferenceStore;
        toolbar.updateUi(R.drawable.ic_toolbar_explore, getResources().getString(R.string.buzzscreen_title_explore));
        // Padding is 12dp left and right, 16dp top and 8dp bottom; with clipToPadding off, items
        // scroll through the padding instead of being cut off at it.
        recycler.setPadding(DrawingUtils.dipToPixel(context, 12.0F),
                DrawingUtils.dipToPixel(context, 16.0F),
                DrawingUtils.dipToPixel(context, 12.0F),
                DrawingUtils.dipToPixel(context, 8.0F));
        recycler.setClipToPadding(false);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // The lookup reads adapter, which only matters once the grid lays out items, and the only
        // adapter set on recycler is assigned to that field first; categories take one span each,
        // so they fill rows of three.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The tutorial header takes the full row
                return adapter.isHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recycler.setLayoutManager(layoutManager);
    }

    private void updateErrorState() {
        // Called only after setCategories, so it reflects the list just received.
        if (adapter.getCategories().isEmpty()) {
            showErrorView(FeedErrorView.ErrorType.EMPTY);
        } else {
            hideErrorView();
        }
    }

    private void showCategories(final List<ContentCategory> contentCategories) {
        post(new Runnable() {
            @Override
            public void run() {
                // The tutorial decision happens only when the adapter is first built, and only for
                // a non-empty result whose flag is still false.
                if (adapter == null) {
                    adapter = new ExploreAdapter();
                    if (contentCategories != null && !contentCategories.isEmpty()) {
                        if (!preferenceStore.getBoolean("tutorial_explore_shown", false)) {
                            // The flag is stored as soon as the tutorial is scheduled, before the
                            // user sees or dismisses it, so any later ExploreView using the same
                            // store skips it.
                            preferenceStore.putBoolean("tutorial_explore_shown", true);
                            adapter.showTutorial(R.drawable.ic_feed_tutorial_explore,
                                    getResources().getString(R.string.buzzscreen_tutorial_explore_title),
                                    getResources().getString(R.string.buzzscreen_tutorial_explore_message),
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adapter.removeTutorial();
                                        }
                                    });
                        }
                    }
                }
                // Every call replaces the category list, refreshes all rows and reattaches the
                // adapter, so a repeated result simply overwrites the previous one.
                adapter.setCategories(contentCategories);
                adapter.notifyDataSetChanged();
                recycler.setAdapter(adapter);
                updateErrorState();
            }
        });
    }

    private void fetchCategories() {
        showProgress();
        fetchCategoriesUseCase.execute(new RequestCallback<List<ContentCategory>>() {
            @Override
            public void onSuccess(List<ContentCategory> contentCategories) {
                showCategories(contentCategories);
                hideProgress();
            }

            @Override
            public void onFailure(Throwable e) {
                handleNetworkError();
                hideProgress();
            }
        });
    }

    @Override
    public void onTabSelected() {
        // A failed fetch leaves adapter null, so the next selection retries; after a successful
        // response, categories are not fetched again here.
        if (adapter == null) {
            fetchCategories();
        }
    }

    /**
     * Acts as its own header provider: showTutorial registers this adapter as the header, and the
     * tutorial fields it stores are read back in onBindHeaderHolder.
     */
    private class ExploreAdapter extends HeaderRecyclerAdapter<ExploreAdapter.CategoryGridViewHolder, ExploreAdapter.TutorialHeaderViewHolder> implements HeaderRecyclerAdapter.RecyclerHeader<ExploreAdapter.TutorialHeaderViewHolder> {
        List<ContentCategory> categories;
        private int tutorialIconRes;
        private String tutorialTitle;
        private String tutorialMessage;
        private OnClickListener tutorialClickListener;

        class CategoryGridViewHolder extends RecyclerView.ViewHolder {
            FeedCategoryGridItemView categoryItemView;

            CategoryGridViewHolder(FeedCategoryGridItemView itemView) {
                super(itemView);
                categoryItemView = itemView;
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                
                // Each cell gets 4dp on both sides and 8dp below; combined with the 12dp recycler
                // padding, outer cells sit 16dp from the edge and neighbouring cells are 8dp
                // apart.
                final int margin = DrawingUtils.dipToPixel(getContext(), 4.0F);
                layoutParams.setMargins(margin, 0, margin, margin * 2);
                itemView.setLayoutParams(layoutParams);
            }

            public FeedCategoryGridItemView getItemView() {
                return categoryItemView;
            }
        }

        class TutorialHeaderViewHolder extends RecyclerView.ViewHolder {
            FeedTutorialView tutorialView;

            public TutorialHeaderViewHolder(FeedTutorialView itemView) {
                super(itemView);
                tutorialView = itemView;
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            public FeedTutorialView getTutorialView() {
                return tutorialView;
            }
        }

        @Override
        protected CategoryGridViewHolder onCreateItemHolder(ViewGroup viewGroup, int i) {
            return new CategoryGridViewHolder(new FeedCategoryGridItemView(viewGroup.getContext()));
        }

        @Override
        protected void onBindItemHolder(CategoryGridViewHolder categoryGridViewHolder, int position) {
            // Indexes categories directly with the position the base adapter passes in for item
            // rows.
            final ContentCategory category = categories.get(position);
            final FeedCategoryGridItemView itemView = categoryGridViewHolder.getItemView();
            itemView.dispatchViews(category);
            // Set on every bind because holders are recycled; the tap passes the tapped view and
            // this row's category to the feed's showChannels.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFeed().showChannels(itemView, category);
                }
            });
        }

        @Override
        protected int getCount() {
            return categories.size();
        }

        public List<ContentCategory> getCategories() {
            return categories;
        }

        public void setCategories(List<ContentCategory> categories) {
            this.categories = categories;
        }

        public void showTutorial(int iconRes, String title, String message, OnClickListener onClickListener) {
            // Registering the header before the fields are filled works because the header is only
            // bound later, when the recycler next lays it out.
            setRecyclerHeader(this);
            this.tutorialIconRes = iconRes;
            this.tutorialTitle = title;
            this.tutorialMessage = message;
            this.tutorialClickListener = onClickListener;
        }

        public void removeTutorial() {
            // A non-zero icon means the tutorial header was shown
            if (this.tutorialIconRes != 0) {
                setRecyclerHeader(null);
                // The header occupies position 0, so its removal is announced as the removal of
                // item 0.
                notifyItemRemoved(0);
            }
        }

        @Override
        public TutorialHeaderViewHolder onCreateHeaderHolder(ViewGroup parent, int type) {
            return new TutorialHeaderViewHolder(new FeedTutorialView(parent.getContext()));
        }

        @Override
        public void onBindHeaderHolder(TutorialHeaderViewHolder headerViewHolder, int position) {
            // Pushes the stored icon, texts and click listener into the tutorial view; that
            // listener, set in showCategories, calls removeTutorial.
            headerViewHolder.getTutorialView().updateUi(this.tutorialIconRes, this.tutorialTitle,
                    this.tutorialMessage, this.tutorialClickListener);
        }
    }
}
