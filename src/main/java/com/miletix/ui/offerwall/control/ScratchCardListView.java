/*
 * A horizontal list of scratch cards for one ScratchCardGroup. bind swaps in the group's cards and
 * asks the inner adapter to redraw. Each row is a ScratchCardView built through
 * ScratchCardViewImpl and bound to its card together with the owning group. A group with no cards
 * still shows one placeholder card.
 */
package com.miletix.ui.offerwall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miletix.model.ScratchCard;
import com.miletix.model.ScratchCardGroup;
import com.miletix.ui.offerwall.SlideOfferwallActivity;

import java.util.ArrayList;
import java.util.List;

public class ScratchCardListView extends RecyclerView {
    ScratchCardGroup group;
    /**
     * Starts empty, so the adapter reports zero items until bind runs.
     */
    List<ScratchCard> cards = new ArrayList<>();

    SlideOfferwallActivity activity;

    public ScratchCardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException unless the list is created with a
        // SlideOfferwallActivity, which also serves as the context for every card view.
        activity = (SlideOfferwallActivity)context;
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new ScratchCardAdapter());
    }

    public void bind(ScratchCardGroup group) {
        this.group = group;
        List<ScratchCard> items = group.getItems();
        // Null or empty items become a single placeholder card, flagged true when the group has
        // buyable cards (getBuyable above 0), so the list always has at least one card after bind.
        if(items==null || items.size()==0) {
            items = new ArrayList<>();
            if(this.group.getBuyable() > 0) {
                items.add(ScratchCard.emptyScratchCard(true));
            } else {
                items.add(ScratchCard.emptyScratchCard(false));
            }
        }
        this.cards = items;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Gives each card WRAP_CONTENT size in both directions, so the horizontal list sizes items by
     * their own content.
     */
    class ScratchCardViewHolder extends RecyclerView.ViewHolder {
        ScratchCardView card;
        public ScratchCardViewHolder(ScratchCardView itemView) {
            super(itemView);
            card = itemView;
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            card.setLayoutParams(params);
        }

        public ScratchCardView getCard() {
            return card;
        }
    }

    class ScratchCardAdapter extends RecyclerView.Adapter<ScratchCardViewHolder> {
        @Override
        public void onBindViewHolder(ScratchCardViewHolder vh, int position) {
            // The group is passed with every card, so each card can read group-level data.
            vh.getCard().bind(cards.get(position), group);
        }

        @Override
        public ScratchCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Card views are built from the activity with no attributes, not from the parent.
            return new ScratchCardViewHolder(ScratchCardViewImpl.create(activity, null));
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }

}
