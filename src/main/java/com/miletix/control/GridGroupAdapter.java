/*
 * Flattens a list of groups into typed rows for a RecyclerView and hands each row to one of three
 * kinds of holder that a subclass supplies. setItems builds the row list. getItemViewType exposes
 * each row's type, and onCreateViewHolder and onBindViewHolder switch on that type to call the
 * abstract create and bind methods. setupSpanSizes is a separate call that sizes grid rows by
 * their type and their neighbours, reading the same list on every layout.
 */
package com.miletix.control;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miletix.model.GroupForHybridOrientationRecycler;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameters pair up by row type: GH and GT go with type 0, VI and VT with type 1, and HI
 * and HT with every other type. The unchecked casts in onBindViewHolder hold only if the create
 * methods return matching holders.
 */
public abstract class GridGroupAdapter<GH extends RecyclerView.ViewHolder, VI extends RecyclerView.ViewHolder, HI extends RecyclerView.ViewHolder, GT, VT, HT> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One row of data for the view.
     * Each item in the list will have the respective viewType and one data item of appropriate type.
     */
    protected List<SectionedAdapter.Row> items;

    public GridGroupAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Call this after a GridLayoutManager is attached. It does nothing for other layout managers,
     * or when a span lookup other than the default is already set, so an existing custom lookup is
     * kept.
     */
    public void setupSpanSizes(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager))
            return;

        final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (!(gridLayoutManager.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup))
            return;

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 0 and type 2 rows fill the line. A type 1 row takes one span when the row
                // before or after it is also type 1, and the whole line when it stands alone. With
                // a span count of 2, the sequence header, item, header gives that item 2 spans.
                // The sequence header, item, item gives each item 1.
                if(items.get(position).getViewType() == 0 || items.get(position).getViewType() == 2){
                    return gridLayoutManager.getSpanCount();
                } else if(items.get(position).getViewType() == items.get(position-1).getViewType()){
                    return 1;
                }else if(position < items.size() - 1 && items.get(position).getViewType() == items.get(position+1).getViewType()){
                    return 1;
                }else{
                    return gridLayoutManager.getSpanCount();
                }
            }
        });
    }
    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Call this to re-populate all the data.
     */
    public void setItems(List<? extends GroupForHybridOrientationRecycler> groups) {
        // Each group yields a type 0 header that carries the group. Orientation 1 adds one type 1
        // row per item. Orientation 2 adds one type 2 row that carries the group again. Any other
        // orientation adds only the header.
        items.clear();
        for (GroupForHybridOrientationRecycler group : groups) {
            SectionedAdapter.Row row = new SectionedAdapter.Row(0, group);
            items.add(row);
            if(group.getItemOrientationType() == 1){
                for (Object item : group.getItems()) {
                    row = new SectionedAdapter.Row(1, item);
                    items.add(row);
                }
            } else if (group.getItemOrientationType() == 2){
                row = new SectionedAdapter.Row(2, group);
                items.add(row);
            }

        }
        // The whole list is rebuilt, so every row is refreshed rather than a changed range.
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any view type other than 0 or 1 is bound as a header, matching the fallback in
        // onCreateViewHolder.
        if (items.get(position).getViewType() == 0) {
            bindGroupHeader((GH) holder, (GT) items.get(position).getData());
        }
        else if(items.get(position).getViewType() == 1)
            bindItem((VI) holder, (VT) items.get(position).getData());
        else
            bindHeader((HI) holder, (HT) items.get(position).getData());
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return createGroupHolder(parent, viewType);
        }

        if (viewType == 1) {
            return createItemHolder(parent, viewType);
        }

        return createHeaderHolder(parent, viewType);
    }

    public abstract void bindItem(VI holder, VT data);

    public abstract void bindGroupHeader(GH holder, GT data);

    public abstract void bindHeader(HI holder, HT data);

    public abstract GH createGroupHolder(ViewGroup parent, int viewType);

    public abstract VI createItemHolder(ViewGroup parent, int viewType);

    public abstract HI createHeaderHolder(ViewGroup parent, int viewType);

}
