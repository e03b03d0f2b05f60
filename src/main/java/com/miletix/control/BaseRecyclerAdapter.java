package com.miletix.control;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler adapter with an optional header row at position 0, made by a HeaderProvider; the items
 * follow it, so item position = adapter position - 1 when a header is set.
 */
public abstract class BaseRecyclerAdapter<IH extends RecyclerView.ViewHolder, HH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_HEADER = -1;

    public interface HeaderProvider<HH extends RecyclerView.ViewHolder> {
        HH onCreateHeaderHolder(ViewGroup parent, int viewType);

        void onBindHeaderHolder(HH holder, int position);
    }

    HeaderProvider<HH> headerProvider;

    public void setHeaderProvider(HeaderProvider<HH> headerProvider) {
        this.headerProvider = headerProvider;
    }

    protected abstract int getCount();

    protected abstract IH onCreateItemHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemHolder(IH holder, int position);

    int headerCount() {
        return headerProvider == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getCount() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return headerProvider.onCreateHeaderHolder(parent, viewType);
        }
        return onCreateItemHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            headerProvider.onBindHeaderHolder((HH) holder, position);
        } else {
            onBindItemHolder((IH) holder, position - headerCount());
        }
    }
}
