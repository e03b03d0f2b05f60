/*
 * Horizontal list of scratch cards for one ScratchCardGroup. dispatchViews stores the group and
 * its cards, putting a single placeholder card in place of an empty list, and refreshes the
 * adapter. Each card is drawn by a ScratchCardView built with the activity and given both its card
 * and the group.
 */
package com.miletix.ui.offerwall.control;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.miletix.model.ScratchCard;
import com.miletix.model.ScratchCardGroup;
import com.miletix.ui.offerwall.SlideOfferwallActivity;

import java.util.ArrayList;
import java.util.List;

public class ScratchCardRecyclerView extends RecyclerView {
    static final String TAG = ScratchCardRecyclerView.class.getSimpleName();
    /**
     * Null until dispatchViews runs; each bind passes it to the card view.
     */
    ScratchCardGroup group;
    /**
     * Starts empty, so the list shows nothing before dispatchViews is called.
     */
    List<ScratchCard> cards = new ArrayList<>();
    SlideOfferwallActivity activity;


    public ScratchCardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a SlideOfferwallActivity, or this cast throws a ClassCastException.
        this.activity = (SlideOfferwallActivity) context;
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new CardListAdapter());
    }

    public void dispatchViews(ScratchCardGroup scratchCardGroup) {
        this.group = scratchCardGroup;
        List<ScratchCard> items = group.getItems();

        // A null or empty group still shows exactly one placeholder card: a buyable count of 3
        // gives emptyScratchCard(true), while 0 or a negative count gives emptyScratchCard(false).
        if(items == null || items.size() == 0) {
            items =new ArrayList<>();
            if(group.getBuyable() > 0) items.add(ScratchCard.emptyScratchCard(true));
            else items.add(ScratchCard.emptyScratchCard(false));
        }

        // When the group has items, cards refers to the very list returned by getItems, and the
        // adapter then reads from it.
        this.cards = items;
        getAdapter().notifyDataSetChanged();
    }

    class CardListAdapter  extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCardHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCardHolder((CardItemHolder) holder, position);
        }

        public CardItemHolder createCardHolder(ViewGroup viewGroup, int type) {
            // Every card view is built from the activity with no attributes; viewType is ignored
            // because there is only one type.
            return new CardItemHolder(ScratchCardView_.build(activity, null));
        }

        public void bindCardHolder(CardItemHolder holder, int position) {
            // The card view receives the group as well as the card.
            holder.getCardView().dispatchViews(cards.get(position), group);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }

    class CardItemHolder extends RecyclerView.ViewHolder {
        ScratchCardView cardView;

        public ScratchCardView getCardView() {
            return cardView;
        }

        public CardItemHolder(ScratchCardView view) {
            super(view);
            cardView = view;
            // Both dimensions wrap the content so cards sit side by side at their natural size in
            // the horizontal list.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            cardView.setLayoutParams(layoutParams);
        }
    }
}
