/*
 * Shows one leaderboard as a title, a unit label and a vertical list of at most five ranks.
 * dispatchViews stores the board, fills the two text views and then refreshes the inner list. The
 * inner list's adapter reads the stored board on every count and bind, so the board must be set
 * before that adapter exists. The fields are bound by LeaderboardItemView_, so instances come from
 * that subclass.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.model.Leaderboard;
import com.miletix.model.RankItem;
import com.miletix.ui.home.HomeActivity;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_leaderboard)
public class LeaderboardItemView extends LinearLayout {

    final static String TAG = "LeaderboardItemView";

    @ViewById TextView titleView;
    @ViewById TextView unitView;
    @ViewById RecyclerView recyclerView;

    public TextView getTitle() {
        return titleView;
    }

    public TextView getUnit() {
        return unitView;
    }

    public RecyclerView getRecycler() {
        return recyclerView;
    }

    RankAdapter adapter;
    HomeActivity activity;

    /**
     * The context must be a HomeActivity or the cast throws ClassCastException; it is kept for the
     * layout manager and for building rank rows.
     */
    public LeaderboardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (HomeActivity) context;
    }

    Leaderboard leaderboard;

    public void dispatchViews(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
        titleView.setText(leaderboard.getTitle());
        unitView.setText(leaderboard.getUnit());

        updateRecycler(leaderboard);
    }

    /**
     * The adapter is created here, after dispatchViews has stored the board, so getItemCount never
     * reads a null leaderboard; later calls reuse it and only ask it to redraw from the new board.
     */
    private void updateRecycler(Leaderboard leaderboard) {
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new RankAdapter();
            recyclerView.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();

        recyclerView.setNestedScrollingEnabled(false);
    }

    class RankAdapter extends RecyclerView.Adapter<RankHolder> {

        public RankHolder buildHolder(ViewGroup parent, int viewType) {
            return new RankHolder(RankItemView_.build(activity, null));
        }

        public void bindHolder(RankHolder holder, int position) {
            holder.getRankView().dispatchViews((RankItem) leaderboard.getRanks().get(position));
        }

        @Override
        public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RankHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Caps the rows at five: a board with 12 ranks shows 5, one with 3 shows 3, and an
            // empty one shows none.
            return Math.min(5, leaderboard.getRanks().size());
        }
    }

    class RankHolder extends RecyclerView.ViewHolder {

        RankItemView rankView;

        public RankItemView getRankView() {
            return rankView;
        }

        public RankHolder(RankItemView rankItemView) {
            super(rankItemView);
            rankView = rankItemView;

            // Rows are built without a parent and so carry no layout params; this gives each row
            // the list's full width and its content's height.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

            rankView.setLayoutParams(layoutParams);
        }
    }
}
