/*
 * Lists the user's scratch rewards in a pull-to-refresh recycler. Once the binding subclass has
 * found the views, setupViews installs the adapter and starts a refresh. Each refresh, whether
 * from a swipe or from a ScratchRewardsUpdated event, clears the list and posts a
 * getScratchRewards request carrying the session key; the loading flag blocks overlapping
 * requests. onResponse parses a successful body with Gson and hands it to showRewards, which
 * either merges the items into the shared rewards list that the adapter reads or shows the empty
 * text. After that, the refresh indicator is stopped.
 */
package com.miletix.ui.offerwall;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletix.R;
import com.miletix.SlidePreferences;
import com.miletix.SlideAppHolder;
import com.miletix.control.LinearRecyclerView;
import com.miletix.logging.Logger;
import com.miletix.model.ScratchReward;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.GetScratchRewardsResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.offerwall.control.ScratchRewardView;
import com.miletix.ui.offerwall.control.ScratchRewardViewImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScratchRewardsFragment extends Fragment
        implements HttpRequest.NetResponseHandler,
        SwipeRefreshLayout.OnRefreshListener
{
    static final String TAG = ScratchRewardsFragment.class.getSimpleName();

    Toolbar toolbar;
    SwipeRefreshLayout swipeRefresh;
    LinearRecyclerView recyclerView;
    RewardAdapter adapter;
    TextView emptyText;

    SlideOfferwallActivity activity;

    List<ScratchReward> rewards = new ArrayList<>();
    /**
     * Set before a request and cleared once its response has been handled; it keeps a second
     * request from starting while one is in flight.
     */
    volatile boolean loading;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment lifetime, not just the view's, so an event can
        // arrive while the view is gone. The null checks in onRefresh and the early return in
        // onResponse cover that case.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * If the activity is missing or finishing, the method returns before creating the adapter and
     * starting the first load.
     */
    void setupViews()
    {
        toolbar.setTitle(R.string.scratch_rewards);
        activity = (SlideOfferwallActivity) getActivity();
        if (activity == null || activity.isFinishing())
            return;

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        adapter = new RewardAdapter();
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh()
    {
        // The indicator is switched on here and again in fetchMoreRewards, which is also reached
        // without a swipe.
        if (swipeRefresh != null)
            if (!swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(true);
        if (Logger.isEnabled())
            Logger.debug(TAG, "onRefresh()");
        // Old items are dropped before the request, so the response's list replaces them instead
        // of being appended to them.
        if (!rewards.isEmpty())
        {
            rewards.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        fetchMoreRewards();
    }

    /**
     * The binding subclass runs this on the UI thread. The visibility changes go through
     * runOnUiThread, which runs them immediately when the caller is already on the UI thread.
     */
    void showRewards(final List<ScratchReward> items)
    {
        // An empty or null list shows the empty text.
        if (items != null && !items.isEmpty())
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emptyText.setVisibility(View.GONE);
                }
            });
            for (ScratchReward item : items)
            {
                // contains uses the equals method of ScratchReward, so an item already listed is
                // not added twice. For example, a response of A, B, A adds only A and B.
                if (!rewards.contains(item))
                    rewards.add(item);
            }

            adapter.notifyDataSetChanged();
            loading = false;
        }
        else
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.no_scratch_rewards_yet);
                }
            });
        }
    }

    void fetchMoreRewards()
    {
        if (Logger.isEnabled())
            Logger.debug(TAG, "fetchMoreItems() current count: " + rewards.size());

        // A request already in flight makes this call a no-op. loading is cleared in the finally
        // block of onResponse.
        if (loading)
            return;

        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(true);
        loading = true;

        // The response comes back through onResponse, because this fragment is passed as the
        // handler.
        SlideHttpRequest.getHttpTaskBuilder("/getScratchRewards")
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .build()
                .post(this);
    }

    class RewardViewHolder
            extends RecyclerView.ViewHolder
    {
        ScratchRewardView rewardView;

        public RewardViewHolder(ScratchRewardView rewardView)
        {
            super(rewardView);
            this.rewardView = rewardView;
            // Full width with height from the content, so each row spans the list.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            this.rewardView.setLayoutParams(lp);
        }

        public ScratchRewardView getRewardView() {
            return rewardView;
        }
    }

    class RewardAdapter
            extends RecyclerView.Adapter<RewardViewHolder>
    {
        @Override
        public void onBindViewHolder(RewardViewHolder holder, int position) {
            holder.getRewardView().bind(rewards.get(position));
        }

        @Override
        public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the activity stored by setupViews as the context. The layout params are applied
            // in the view holder's constructor.
            return new RewardViewHolder(ScratchRewardViewImpl.create(activity, null));
        }

        @Override
        public int getItemCount() {
            return rewards.size();
        }
    }

    @Override
    public void onResponse(int requestId, DefaultHttpResponse httpResponse)
    {
        try
        {
            // A null swipeRefresh means onDestroyView has run. The response is dropped, but the
            // finally block still clears loading.
            if (swipeRefresh == null)
                return;
            if (getActivity() == null || getActivity().isFinishing())
                return;

            switch(httpResponse.getServerCode())
            {
                case SUCCESS:
                    // Parses the raw result into GetScratchRewardsResponse. A parse failure, or a
                    // null response object, ends in the catch block.
                    GetScratchRewardsResponse response = SlideAppHolder.getInstance().getGson().fromJson(
                            httpResponse.getResult(), GetScratchRewardsResponse.class);
                    showRewards(response.getScratchRewards());
                    break;
                default:
                    // Any other server code shows an error snackbar anchored on the refresh layout
                    // and leaves the list as it was.
                    UiUtils.showErrorSnackbar(httpResponse, swipeRefresh);
                    break;
            }
            // skip stopping the refresh indicator when the view is gone
            if (getView() == null)
                return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefresh != null)
                        swipeRefresh.setRefreshing(false);
                }
            });
        }
        catch (Exception e)
        {
            // The exception message is shown as a toast only when logging is enabled; otherwise it
            // is dropped.
            if (Logger.isEnabled())
                SlideAppHolder.getInstance().showToast(e.getMessage());
        }
        finally
        {
            // Runs on every path, including the early returns, so that a new refresh can start.
            loading = false;
        }
    }

    /**
     * Delivered on the main thread, where onRefresh updates the views. The event reloads the whole
     * list rather than patching it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OfferwallEvents.ScratchRewardsUpdated event) {
        onRefresh();
    }
}
