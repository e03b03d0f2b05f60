/*
 * Shows a horizontally scrolling row of leaderboards. setFeedGroup replaces the list that the
 * inner adapter reads and asks for a full rebind. The adapter then builds one LeaderboardViewImpl
 * per slot and hands each slot the leaderboard at its position. The constructor casts its context
 * to HomeActivity, so the view only works when inflated with that activity as its context.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miletix.model.FeedGroupLeaderboard;
import com.miletix.model.Leaderboard;
import com.miletix.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardListView extends RecyclerView {
    /**
     * Starts empty, so getItemCount returns 0 until setFeedGroup supplies the list returned by
     * getItems.
     */
    List<Leaderboard> leaderboards = new ArrayList<>();

    HomeActivity activity;

    public LeaderboardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (HomeActivity) context;
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));

        setAdapter(new GroupAdapter());
    }

    public void setFeedGroup(FeedGroupLeaderboard feedGroup) {
        leaderboards = feedGroup.getItems();
        // Rebinds every visible card from the new list; otherwise the adapter would keep showing
        // items from the old list.
        getAdapter().notifyDataSetChanged();
    }

    class GroupAdapter extends RecyclerView.Adapter<LeaderboardListView.GroupViewHolder> {

        @Override
        public void onBindViewHolder(LeaderboardListView.GroupViewHolder holder, int position) {
            Leaderboard leaderboard = leaderboards.get(position);
            holder.getLeaderboardView().setLeaderboard(leaderboard);
        }

        @Override
        public LeaderboardListView.GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Item views are built in code with the activity as context and no attributes, so
            // GroupViewHolder sets their layout params.
            return new LeaderboardListView.GroupViewHolder(LeaderboardViewImpl.build(activity, null));
        }

        @Override
        public int getItemCount() {
            return leaderboards.size();
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        LeaderboardView leaderboardView;

        public GroupViewHolder(LeaderboardView itemView) {
            super(itemView);
            leaderboardView = itemView;

            // WRAP_CONTENT in both directions lets each leaderboard card size itself inside the
            // horizontal row.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            leaderboardView.setLayoutParams(lp);
        }

        public LeaderboardView getLeaderboardView() {
            return leaderboardView;
        }
    }

}
