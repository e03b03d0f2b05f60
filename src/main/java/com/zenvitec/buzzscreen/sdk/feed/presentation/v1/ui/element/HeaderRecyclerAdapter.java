package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter with an optional header row at position 0 above the items; item positions handed to
 * the subclass do not count the header.
 */
public abstract class HeaderRecyclerAdapter<I extends RecyclerView.ViewHolder, H extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Subclasses use 0 and up and negative numbers above Integer.MIN_VALUE for their items.
     */
    static final int TYPE_HEADER = Integer.MIN_VALUE;

    public interface RecyclerHeader<H extends RecyclerView.ViewHolder> {
        H onCreateHeaderHolder(ViewGroup parent, int viewType);

        void onBindHeaderHolder(H holder, int position);
    }

    private RecyclerHeader<H> recyclerHeader;

    public void setRecyclerHeader(RecyclerHeader<H> recyclerHeader) {
        this.recyclerHeader = recyclerHeader;
    }

    public boolean isHeaderPosition(int position) {
        return recyclerHeader != null && position == 0;
    }

    private int headerOffset() {
        return recyclerHeader != null ? 1 : 0;
    }

    protected abstract I onCreateItemHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemHolder(I holder, int position);

    protected abstract int getCount();

    protected int getSubItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getCount() + headerOffset();
    }

    @Override
    public int getItemViewType(int position) {
        if (recyclerHeader != null && position == 0) {
            return TYPE_HEADER;
        }
        return getSubItemViewType(position - headerOffset());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return recyclerHeader.onCreateHeaderHolder(parent, viewType);
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            recyclerHeader.onBindHeaderHolder((H) holder, position);
        } else {
            onBindItemHolder((I) holder, position - headerOffset());
        }
    }
}
