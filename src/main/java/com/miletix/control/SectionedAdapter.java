/*
 * Turns item groups into a flat row list with one header row per group followed by its child rows.
 * Headers and children go to separate abstract holders. The constructor installs a grid span
 * lookup that reads both the row list and an item-to-group map, and setGroups fills that map. The
 * lookup therefore sizes items by how many siblings their group has.
 */
package com.miletix.control;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder, H extends RecyclerView.ViewHolder, S, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One row of data for the view.
     * Each item in the list will have either group_header or header viewType and respective item data
     */
    protected List<Row> rows;
    /**
     * Maps each child item to the group it came from, keyed by the item's equals and hashCode.
     * Equal items from different groups map to whichever group was added last.
     */
    HashMap<Object, ItemGroup> rowGroups;

    /**
     * The layout manager must already be set on the RecyclerView. Otherwise no span lookup is
     * installed, and a lookup that is not the default is left in place.
     */
    public SectionedAdapter(RecyclerView recyclerView) {
        rows = new ArrayList<>();
        rowGroups = new HashMap<>();

        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager))
            return;

        final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (!(gridLayoutManager.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup))
            return;

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers fill the line. A child whose group has exactly one item also fills it,
                // so with a span count of 3 a lone child takes 3 spans. Children of larger groups,
                // and null data, take 1.
                if(isGroupHeader(position)){
                    return gridLayoutManager.getSpanCount();
                }
                T data = (T) rows.get(position).getData();
                if(data != null) {
                    ItemGroup group = rowGroups.get(data);
                    if (group.getItems().size() == 1)
                        return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    public final boolean isGroupHeader(int rowIndex) {
        return rows.get(rowIndex).getViewType() == 0;
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isGroupHeader(position) ? 0 : 1;
    }

    /**
     * Call this to re-populate all the data.
     */
    public void setGroups(List<? extends ItemGroup> itemGroups) {
        // Each group adds a type 0 row that carries the group, then one type 1 row per item.
        rows.clear();
        for (ItemGroup group : itemGroups) {
            Row row = new Row(0, group);
            rows.add(row);
            for (Object item : group.getItems()) {
                row = new Row(1, item);
                rows.add(row);
                rowGroups.put(item, group);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isGroupHeader(position))
            bindGroupHeader((VH) holder, (S) rows.get(position).getData());
        else
            bindChild((H) holder, (T) rows.get(position).getData());
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return createGroupHolder(parent, viewType);
        }

        return createChildHolder(parent, viewType);
    }

    public abstract void bindChild(H holder, T data);

    public abstract void bindGroupHeader(VH holder, S data);

    public abstract VH createGroupHolder(ViewGroup parent, int viewType);

    public abstract H createChildHolder(ViewGroup parent, int viewType);


    /**
     * An immutable pair of view type and data. The constructor is package-private, so only classes
     * in this package create rows.
     */
    public static class Row {
        final int viewType;
        final Object data;
        Row(int viewType, Object data){
            this.viewType = viewType;
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        public int getViewType() {
            return viewType;
        }
    }


}
