/*
 * Turns groups into a flat list of rows of five view types: group header, primary item, secondary
 * item, header and ad. Each row is sent to the matching abstract create and bind method. setGroups
 * chooses each row's type from the group's orientation value, and that type then drives both
 * holder creation and binding. No span lookup is set up here, so the layout manager lays the rows
 * out on its own.
 */
package com.miletix.control;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miletix.model.GroupForHybridOrientationRecycler;

import java.util.ArrayList;
import java.util.List;

/**
 * Each holder and data parameter pair matches one row type: GH/GT type 0, VI1/VT1 type 1, VI2/VT2
 * type 2, HI/HT type 3, and AD/AT type 4.
 */
public abstract class HybridOrientationAdapter<GH extends RecyclerView.ViewHolder, VI1 extends RecyclerView.ViewHolder, VI2 extends RecyclerView.ViewHolder, HI extends RecyclerView.ViewHolder, AD extends RecyclerView.ViewHolder, GT, VT1, VT2, HT, AT> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One row of data for the view.
     * Each item in the list will have the respective viewType and one data item of appropriate type.
     */
    protected List<SectionedAdapter.Row> items;

    public HybridOrientationAdapter() {
        items = new ArrayList<>();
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
    public void setGroups(List<? extends GroupForHybridOrientationRecycler> groups) {
        // For groups [A with orientation 1 and two items, B with orientation 4], the rows become
        // [0:A, 1:item, 1:item, 4:B's item list].
        items.clear();

        for (GroupForHybridOrientationRecycler group : groups) {
            // Orientation 4 groups get no group header, only the ad row added below.
            if (group.getItemOrientationType() != 4) {
                SectionedAdapter.Row row = new SectionedAdapter.Row(0, group);
                items.add(row);
            }
            int itemOrientationType;
            itemOrientationType = group.getItemOrientationType();
            switch(itemOrientationType) {
                case 1:
                case 2:
                    // Items are emitted with the group's orientation as their view type, so
                    // orientation 1 and 2 route to the primary and secondary holders. A null item
                    // list adds no rows.
                    if(group.getItems() != null) {
                        for (Object item : group.getItems()) {
                            SectionedAdapter.Row row = new SectionedAdapter.Row(group.getItemOrientationType(), item);
                            items.add(row);
                        }
                    }
                    break;
                case 3:
                    // A header row carries the whole group as its data, not one item.
                    SectionedAdapter.Row row = new SectionedAdapter.Row(group.getItemOrientationType(), group);
                    items.add(row);
                    break;

                case 4:
                    // The ad row carries the group's whole item list as its data.
                    row = new SectionedAdapter.Row(group.getItemOrientationType(), group.getItems());
                    items.add(row);
                    break;
            }

        }
        notifyDataSetChanged();

    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // A view type outside 0 to 4 is not bound at all. onCreateViewHolder would still give it a
        // header holder.
        switch (items.get(position).getViewType()) {
            case 0:
                bindGroupHeader((GH) holder, (GT) items.get(position).getData());
                break;
            case 1:
                bindItem((VI1) holder, (VT1) items.get(position).getData());
                break;
            case 2:
                bindSecondaryItem((VI2) holder, (VT2) items.get(position).getData());
                break;
            case 3:
                bindHeader((HI) holder, (HT) items.get(position).getData());
                break;
            case 4:
                bindAdView((AD) holder, (AT) items.get(position).getData());
        }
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
        if (viewType == 2) {
            return createSecondaryItemHolder(parent, viewType);
        }
        if (viewType == 4) {
            return createAdViewHolder(parent, viewType);
        }
        // Both view type 3 and any unrecognised type fall through to the header holder.
        return createHeaderHolder(parent, viewType);
    }

    public abstract void bindAdView(AD holder, AT data);

    public abstract void bindItem(VI1 holder, VT1 data);

    public abstract void bindGroupHeader(GH holder, GT data);

    public abstract void bindSecondaryItem(VI2 holder, VT2 data);

    public abstract void bindHeader(HI holder, HT data);

    public abstract GH createGroupHolder(ViewGroup parent, int viewType);

    public abstract VI1 createItemHolder(ViewGroup parent, int viewType);

    public abstract VI2 createSecondaryItemHolder(ViewGroup parent, int viewType);

    public abstract AD createAdViewHolder(ViewGroup parent, int viewType);

    public abstract HI createHeaderHolder(ViewGroup parent, int viewType);

}
