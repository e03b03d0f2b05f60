/*
 * Shows a pull-to-refresh list of the session's scratch rewards, fetched from the server.
 * setUpViews wires the toolbar, adapter and refresh listener, then calls onRefresh. onRefresh
 * empties the list and calls fetchMoreItems, which posts "/getScratchRewards" with the session key
 * and passes this fragment as the reply handler. onResponse parses a successful reply and hands it
 * to addRewards, which merges it into the rewards list that the adapter reads. The loading flag
 * links these steps so only one request is in flight, and a SetRewardListDirtyEvent on the event
 * bus starts the same refresh.
 */
package com.miletix.ui.offerwall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.LinearRecyclerView;
import com.miletix.log.SlideLog;
import com.miletix.model.ScratchReward;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.GetScratchRewardsResponse;
import com.miletix.ui.SlideUi;
import com.miletix.ui.offerwall.control.ScratchRewardItemView;
import com.miletix.ui.offerwall.control.ScratchRewardItemView_;
import com.miletix.ui.offerwall.event.SetRewardListDirtyEvent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields and the view creation are filled in by the generated ScratchRewardListFragment_,
 * so that subclass is the one to instantiate.
 */
@EFragment(R.layout.fragment_toolbar_recycler)
public class ScratchRewardListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, HttpRequest.NetResponseHandler {
    static final String TAG = ScratchRewardListFragment.class.getSimpleName();
    /**
     * The toolbar is looked up by the id action_bar_container, while the other three views are
     * found by ids matching their field names.
     */
    @ViewById(R.id.action_bar_container) Toolbar toolbar;
    @ViewById SwipeRefreshLayout refreshLayout;
    @ViewById LinearRecyclerView recycler;
    @ViewById TextView textEmpty;

    /**
     * Null until setUpViews runs, which is why onRefresh checks it before notifying.
     */
    RewardListAdapter adapter;

    /**
     * Set in setUpViews by casting the host, so hosting this fragment in any other activity type
     * throws a ClassCastException; addRewards and the adapter use it to reach the UI thread and to
     * build item views.
     */
    SlideOfferwallActivity activity;
    /**
     * Guard against overlapping requests. It is set before each post and cleared once a reply
     * has been handled or dropped.
     */
    volatile boolean loading;
    volatile boolean empty;

    /**
     * Backs the adapter directly: onRefresh empties it and addRewards appends to it, and each
     * change is followed by notifyDataSetChanged.
     */
    List<ScratchReward> rewards = new ArrayList<>();

    @AfterViews
    void setUpViews(){
        toolbar.setTitle(R.string.scratch_rewards);
        activity = ((SlideOfferwallActivity) getActivity());
        if(activity == null || activity.isFinishing()) return;

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        adapter = new RewardListAdapter();
        recycler.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // Starts the first load as soon as the views are ready.
        onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, longer than the view, so an event can
        // arrive after onDestroyView has nulled the views; onRefresh null-checks refreshLayout and
        // adapter for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        if(refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        if(SlideLog.d()) {
            SlideLog.d(TAG, "onRefresh()");
        }

        if(!rewards.isEmpty()) {
            rewards.clear();
            // The adapter is told about the emptied list right away, so it does not bind positions
            // that no longer exist.
            if(adapter != null) adapter.notifyDataSetChanged();
        }
        fetchMoreItems();
    }

    /**
     * Every call sends the same request carrying only the session key, so each reply is a full
     * list rather than a further page.
     */
    void fetchMoreItems() {
        if(SlideLog.d()) {
            SlideLog.d(TAG, "fetchMoreItems() current count: " + rewards.size());
        }
        // Stops a second request while one is in flight; loading is cleared by addRewards, by the
        // error branch or by the dropped-reply branch of onResponse.
        if(loading) return;
        if(refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        loading = true;
        SlideHttpRequest.getHttpTaskBuilder("/getScratchRewards")
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .build()
                .post(this);
    }

    @Override
    public void onResponse(int id, DefaultHttpResponse response) {
        try {
            // A reply that arrives after the view or activity is gone is dropped, and loading
            // is cleared.
            if(refreshLayout == null || getActivity() == null || getActivity().isFinishing()) {
                loading = false;
                return;
            }
            switch (response.getServerCode()) {
                case SUCCESS:
                    // The reply's result is parsed with the application-wide Gson instance into
                    // GetScratchRewardsResponse.
                    GetScratchRewardsResponse scratchRewardsResponse = SlideAppHolder.get().getGson().fromJson(response.getResult(), GetScratchRewardsResponse.class);
                    addRewards(scratchRewardsResponse.getScratchRewards());
                    break;
                default:
                    SlideUi.handleNetworkError(response, refreshLayout);
                    loading = false;
                    break;
            }

            // skip touching the refresh indicator when the fragment's view is gone
            if(getView() == null){
                    return;
            }

            // The indicator is hidden after both success and error, posted to the UI thread
            // because this method updates views through runOnUiThread instead of touching them
            // directly.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(refreshLayout != null) refreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e){
            // Errors, including parse failures, are only surfaced as a toast in debug builds.
            if(SlideLog.d()) {
                SlideAppHolder.get().showToast(e.getMessage());
            }
        }
    }

    @UiThread
    void addRewards(List<ScratchReward> rewardList) {
        // An empty or null result clears loading and shows the empty text, so later
        // fetchMoreItems calls can load again.
        if(rewardList == null || rewardList.isEmpty()) {
            empty = true;
            loading = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textEmpty.setVisibility(View.VISIBLE);
                    textEmpty.setText(R.string.no_scratch_rewards_yet);
                }
            });
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textEmpty.setVisibility(View.GONE);
            }
        });

        for(ScratchReward reward : rewardList) {
            if(!rewards.contains(reward)) rewards.add(reward);
        }
        adapter.notifyDataSetChanged();
        loading = false;
    }

    /**
     * Has a single view type and reads the fragment's rewards list for both count and content.
     */
    class RewardListAdapter  extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((RewardItemHolder) holder, position);
        }

        public RewardItemHolder createItemHolder(ViewGroup viewGroup, int type) {
            // Each holder wraps a new item view built with the activity and no attributes;
            // viewType is ignored.
            return new RewardItemHolder(ScratchRewardItemView_.build(activity, null));
        }

        public void bindItemHolder(RewardItemHolder holder, int position) {
            // The item view fills itself from the reward at this position.
            holder.getItemView().dispatchViews(rewards.get(position));
        }

        @Override
        public int getItemCount() {
            return rewards.size();
        }
    }

    class RewardItemHolder extends RecyclerView.ViewHolder {
        ScratchRewardItemView itemView;

        public ScratchRewardItemView getItemView() {
            return itemView;
        }

        public RewardItemHolder(ScratchRewardItemView view) {
            super(view);
            itemView = view;
            // A built item view has no layout params of its own, so it is given full width and
            // content height for the vertical list.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SetRewardListDirtyEvent rewardListDirtyEvent) {
        onRefresh();
    }
}
