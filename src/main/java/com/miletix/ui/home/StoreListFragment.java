/*
 * initList, run once the refresh layout and recycler are set, builds a two-column grid with a
 * sectioned adapter, inflates a header holding the notice and redeemable texts, and calls
 * onRefresh. onRefresh posts /getStores with the session key and this fragment as handler.
 * onResponse parses a successful result with Gson and passes it to showStores, which sets the
 * notice and the adapter's groups, then stops the refresh spinner. The header is shown inside
 * whichever view is bound to the first group. EventBus registration between onCreate and onDestroy
 * lets HomeCounter events update the redeemable count.
 */
package com.miletix.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.SectionedAdapter;
import com.miletix.logging.Logger;
import com.miletix.model.Store;
import com.miletix.model.StoreGroup;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.GetStoresResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.home.control.StoreGroupView;
import com.miletix.ui.home.control.StoreGroupViewImpl;
import com.miletix.ui.home.control.StoreView;
import com.miletix.ui.home.control.StoreViewImpl;
import com.miletix.ui.home.model.HomeCounter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// Lists the stores by group and reloads them from the server on pull to refresh.
public class StoreListFragment extends Fragment implements HttpRequest.NetResponseHandler, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in initList; onRefresh and the adapter's holder builders use it, so they need initList
     * to have run.
     */
    HomeActivity activity;

    SwipeRefreshLayout refreshLayout;
    RecyclerView recycler;

    StoreGroupAdapter adapter;
    DrawerLayout drawerLayout;

    View headerView;

    TextView noticeText;
    TextView redeemableText;

    /**
     * Asks for cached data only while adapter is null; initList assigns the adapter before its own
     * call here. The reply arrives in onResponse.
     */
    public void onRefresh() {
        activity.dismissPullToRefreshGuide();
        SlideHttpRequest
                .getHttpTaskBuilder("/getStores")
                .setUseCache(adapter == null)
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .build()
                .post(this);
    }

    public void initList() {
        // Returns before touching any view when the activity is gone or finishing, leaving the
        // adapter, header and refresh listener unset.
        activity = (HomeActivity) getActivity();
        if (activity == null || activity.isFinishing())
            return;
        // The layout manager must be set before the adapter is built, because its constructor
        // casts it to GridLayoutManager.
        recycler.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new StoreGroupAdapter(this, recycler);
        recycler.setAdapter(adapter);
        View v = View.inflate(getActivity(), R.layout.header_exchange, null);
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawerLayout);
        v.setEnabled(false);

        // This header is kept out of the list rows and later inserted into the first group's view
        // by bindGroupHeader.
        headerView = View.inflate(getActivity(), R.layout.header_exchange, null);
        noticeText = (TextView) headerView.findViewById(R.id.textNotice);
        redeemableText = (TextView) headerView.findViewById(R.id.textRedeemable);
        refreshLayout.setOnRefreshListener(this);

        onRefresh();
    }

    /**
     * Super simple row type to indicate that a row is a store group
     */
    class GroupHolder extends RecyclerView.ViewHolder {
        StoreGroupView v;

        public GroupHolder(StoreGroupView v) {
            super(v);
            this.v = v;
            // Full width and content height, so a group header stretches across the whole grid row
            // the span lookup gives it.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(params);
        }

        public StoreGroupView getGroupView() {
            return v;
        }
    }

    /**
     * Super simple row type to indicate that a row is a store
     */
    class StoreHolder extends RecyclerView.ViewHolder {
        StoreView view;

        public StoreHolder(StoreView v) {
            super(v);
            this.view = v;
        }

        public StoreView getStoreView() {
            return view;
        }
    }


    class StoreGroupAdapter extends SectionedAdapter<GroupHolder, StoreHolder, StoreGroup, Store> {

        public StoreGroupAdapter(StoreListFragment sectionedRecyclerFragment, RecyclerView recycler) {
            super(recycler);

            // This cast fails unless the recycler already has a GridLayoutManager.
            final GridLayoutManager layoutManager = (GridLayoutManager) recycler.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Group headers take the whole row and stores take one cell each. With 2
                    // spans, a header at position 0 fills the first row and stores at positions 1
                    // and 2 share the next.
                    return isGroupHeader(position) ? layoutManager.getSpanCount() : 1;
                }
            });
        }

        @Override
        public GroupHolder createGroupHolder(ViewGroup parent, int type) {
            // The parent is ignored and the view is built against activity, which initList must
            // have set.
            return new GroupHolder(StoreGroupViewImpl.build(activity, null));
        }

        @Override
        public StoreHolder createChildHolder(ViewGroup parent, int type) {
            return new StoreHolder(StoreViewImpl.build(activity, null));
        }

        @Override
        public void bindChild(StoreHolder holder, Store item) {
            StoreView view = holder.getStoreView();
            view.bind(item);
        }

        @Override
        public void bindGroupHeader(GroupHolder holder, StoreGroup group) {
            StoreGroupView view = holder.getGroupView();
            // The header goes only into the view bound to the first group. It is taken out of any
            // other parent first, since a view can be attached in one place at a time.
            Row firstRow = rows.get(0);
            // Only the view bound to the same group as the first row gets the header; rows.get(0)
            // needs rows to be non-empty here.
            boolean isFirst = group.equals(firstRow.getData());
            // Covers a recycled view: if the view that held the header is now rebound to another
            // group, the header is taken out of it.
            if (!isFirst && headerView.getParent() == view)
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            if (isFirst && headerView.getParent() != view) {
                if (headerView.getParent() != null)
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                // Index 0 puts the header above the group's own content.
                view.addView(headerView, 0);
            }
            view.bind(group);
        }

    }

    void showStores(GetStoresResponse response) {
        ArrayList<StoreGroup> groups = response.getStoreGroups();
        // A reply without groups leaves both the list and the notice unchanged.
        if (groups == null)
            return;
        // noticeText is assigned after adapter in initList, so a non-null noticeText also means
        // the adapter exists.
        if (noticeText != null && getActivity() != null && !getActivity().isFinishing()) {
            noticeText.setText(response.getNotice());
            adapter.setGroups(groups);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must pair with the unregister in onDestroy; EventBus finds onEventMainThread through its
        // Subscribe annotation and calls it on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeCounter counter) {
        // Counters that arrive before initList has found the header text are dropped, not stored.
        if (redeemableText != null) {
            redeemableText.setText(UiUtils.formatInt(counter.value));
        }
    }

    @Override
    public void onResponse(int currentRequestId, DefaultHttpResponse response) {
        try {
            if (refreshLayout == null || getActivity() == null || getActivity().isFinishing()) // Ignore responses that arrive after the view is gone
                return;

            // Only SUCCESS is parsed; any other code shows an error snackbar anchored on the
            // refresh layout.
            switch (response.getServerCode()) {
                case SUCCESS:
                    SlideAppHolder holder = SlideAppHolder.getInstance2();
                    Gson gson = holder.getGson();
                    showStores(gson.fromJson(response.getResult(), GetStoresResponse.class));
                    break;

                default:
                    UiUtils.showErrorSnackbar(response, refreshLayout);
                    break;
            }
            // Polls every 50 ms until the fragment has a view, then hands the spinner reset to the
            // UI thread.
            while (getView() == null) {
                Thread.sleep(50);
            }
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Checked again because the view may be destroyed between posting and running.
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception ex) {
            // Any failure, including a parse error or an interrupted sleep, is swallowed; its
            // message is toasted only when logging is enabled.
            if (Logger.isEnabled())
                SlideAppHolder.getInstance2().showToast(ex.getMessage());
        }
    }
}
