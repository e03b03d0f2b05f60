/*
 * Lists bookmarked content items, one BookmarkItemView per row. Each row's click, context-menu and
 * impression events are forwarded to the favorite presenter together with the item bound to that
 * row. Items arrive through setFeedContentItems, which does not notify, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;

import java.util.ArrayList;
import java.util.List;

public class FavoriteBookmarkAdapter extends RecyclerView.Adapter<FavoriteBookmarkAdapter.BookmarkViewHolder> {

    private FavoriteContract.Presenter presenter;
    /**
     * Starts empty so that getItemCount returns 0 before the first setFeedContentItems call.
     */
    private List<FeedContentItem> feedContentItems = new ArrayList<>(0);

    public FavoriteBookmarkAdapter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The listeners built in onCreateViewHolder read this field at the moment an event fires, so a
     * replaced presenter also receives events from rows created earlier.
     */
    public void setPresenter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setFeedContentItems(List<FeedContentItem> items) {
        // Keeps the caller's list reference. A null list would make getItemCount throw, and the
        // change is drawn only after the caller notifies the adapter.
        feedContentItems = items;
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BookmarkItemView itemView = new BookmarkItemView(parent.getContext());
        itemView.setOnItemViewClickListener(new BookmarkItemView.OnItemViewClickListener() {
            @Override
            public void onClick(@NonNull FeedContentItem item) {
                presenter.onClickBookmark(item);
            }
        });
        itemView.setOnContextMenuClickListener(new BookmarkItemView.OnContextMenuClickListener() {
            @Override
            public void onContextMenuClicked(@NonNull FeedContentItem item) {
                presenter.showContextMenu(item);
            }
        });
        itemView.setOnItemImpressListener(new BookmarkItemView.OnItemImpressListener() {
            @Override
            public void onImpress(@NonNull FeedContentItem item) {
                presenter.onImpress(item);
            }
        });

        return new BookmarkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkViewHolder holder, int position) {
        BookmarkItemView itemView = (BookmarkItemView) holder.itemView;
        // The position indexes straight into the current list, so it must match the list that was
        // last notified.
        itemView.bind(feedContentItems.get(position));
    }

    @Override
    public int getItemCount() {
        return feedContentItems.size();
    }

    class BookmarkViewHolder extends RecyclerView.ViewHolder {

        BookmarkViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
