/*
 * Horizontal list of leaderboard cards, one LeaderboardItemView per board. dispatchViews takes the
 * boards from a FeedGroupLeaderboard and redraws every card. The adapter is created once in the
 * constructor; it builds cards through LeaderboardItemView_.build and hands each card its board by
 * position.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.miletix.model.FeedGroupLeaderboard;
import com.miletix.model.Leaderboard;
import com.miletix.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardRecyclerView extends RecyclerView {

    final static String TAG = "LeaderboardRecyclerView";

    HomeActivity activity;
    /**
     * Starts as an empty list, so before dispatchViews the adapter reports zero items rather than
     * failing on null.
     */
    List<Leaderboard> leaderboards = new ArrayList<>();

    /**
     * The context must be a HomeActivity or the cast throws ClassCastException; it is later used
     * to build the cards.
     */
    public LeaderboardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (HomeActivity) context;

        this.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        this.setAdapter(new LeaderboardAdapter());
    }

    public void dispatchViews(FeedGroupLeaderboard feedGroupLeaderboard) {
        // The list from getItems replaces the held one, and notifyDataSetChanged rebinds all cards
        // because no finer change is tracked.
        leaderboards = feedGroupLeaderboard.getItems();
        getAdapter().notifyDataSetChanged();
    }

    class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardHolder> {

        public LeaderboardHolder buildHolder(ViewGroup parent, int viewType) {
            return new LeaderboardHolder(LeaderboardItemView_.build(activity, null));
        }

        public void bindHolder(LeaderboardHolder holder, int position) {
            holder.getLeaderboardView().dispatchViews(leaderboards.get(position));
        }

        @Override
        public LeaderboardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(LeaderboardHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return leaderboards.size();
        }
    }

    class LeaderboardHolder extends RecyclerView.ViewHolder {

        LeaderboardItemView leaderboardView;

        public LeaderboardItemView getLeaderboardView() {
            return leaderboardView;
        }

        public LeaderboardHolder(LeaderboardItemView leaderboardItemView) {
            super(leaderboardItemView);
            leaderboardView = leaderboardItemView;

            // Cards are built without a parent and so have no layout params; wrapping both width
            // and height lets each card size itself within the horizontal row.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);

            leaderboardView.setLayoutParams(layoutParams);
        }
    }
}
