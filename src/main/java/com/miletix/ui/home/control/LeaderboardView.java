/*
 * Shows one leaderboard as a title, a unit label and a vertical list of its top ranks. The title,
 * unit and recycler fields start null and are filled by LeaderboardViewImpl after inflation, so
 * setLeaderboard needs a view built through that class. setLeaderboard stores the leaderboard that
 * RankAdapter reads on every bind and count. It then calls updateRanks, which creates the adapter
 * once and refreshes it for each later leaderboard.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miletix.model.Leaderboard;
import com.miletix.model.RankItem;
import com.miletix.ui.home.HomeActivity;

public class LeaderboardView extends LinearLayout {
    TextView title;

    TextView unit;

    RecyclerView recycler;

    HomeActivity activity;
    /**
     * Shared with RankAdapter. It is assigned before updateRanks attaches the adapter, because
     * getItemCount reads it.
     */
    Leaderboard leaderboard;

    public LeaderboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (HomeActivity) context;
    }

    /**
     * Created on the first updateRanks call and reused afterwards, so a recycled card keeps one
     * adapter across leaderboards.
     */
    RankAdapter adapter;

    private void updateRanks(Leaderboard leaderboard) {
        if (adapter == null) {
            // The layout manager and adapter are attached only once. Later calls just refresh,
            // because RankAdapter reads the current leaderboard field instead of a captured list.
            recycler.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new RankAdapter();
            recycler.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // Keeps the rank list out of nested scrolling with its scrolling parents.
        recycler.setNestedScrollingEnabled(false);
    }

    public void setLeaderboard(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
        title.setText(leaderboard.getTitle());
        unit.setText(leaderboard.getUnit());

        updateRanks(leaderboard);
    }

    class RankAdapter extends RecyclerView.Adapter<LeaderboardView.RankViewHolder> {
        @Override
        public void onBindViewHolder(LeaderboardView.RankViewHolder holder, int position) {
            // Positions stay below getItemCount, so only the first five ranks are ever read.
            RankItem rankItem = leaderboard.getRanks().get(position);
            holder.getRankView().bind(rankItem);
        }

        @Override
        public LeaderboardView.RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LeaderboardView.RankViewHolder(RankItemViewImpl.build(activity, null));
        }

        // Shows at most the top five ranks
        @Override
        public int getItemCount() {
            // For example, 12 ranks give 5 rows, 3 ranks give 3 rows, and an empty rank list gives
            // 0.
            return Math.min(5, leaderboard.getRanks().size());
        }
    }

    class RankViewHolder extends RecyclerView.ViewHolder {
        RankItemView rankView;

        public RankViewHolder(RankItemView itemView) {
            super(itemView);
            rankView = itemView;

            // MATCH_PARENT width stretches each rank row across the card, while the height wraps
            // the row's content.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            rankView.setLayoutParams(lp);
        }

        public RankItemView getRankView() {
            return rankView;
        }
    }

    public RecyclerView getRecycler() {
        return recycler;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getUnit() {
        return unit;
    }
}
