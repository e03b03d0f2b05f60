/*
 * Shows the channels of one category as a vertical list, with a title taken from its arguments and
 * a back button. onAttach takes the hosting activity as a FeedDependencyProvider. onCreate then
 * gets a presenter for the category id, binds this fragment as its view, starts loading and
 * fetches the navigator. Row taps go through the adapter listener to the presenter, which calls
 * back into setItems, updateItemView, openChannelFeed and the message methods. Toasts, navigation
 * and resource lookups are skipped once the fragment is no longer added.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitec.buzzscreen.sdk.Analytics;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ChannelListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

import java.util.List;

public class ChannelListFragment extends Fragment implements ChannelListContract.View {

    /**
     * Argument keys written by newInstance. The category id is read in onCreate and the title in
     * onViewCreated.
     */
    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    public static final String KEY_TITLE = "KEY_TITLE";

    private ChannelListContract.Presenter presenter;
    private ChannelAdapter channelAdapter;
    private RecyclerView recyclerView;
    private Navigator navigator;
    private FeedDependencyProvider dependencyProvider;

    public ChannelListFragment() {
    }

    /**
     * Puts the category id and title into the arguments bundle rather than fields, so they are
     * still there when the system recreates the fragment.
     */
    public static ChannelListFragment newInstance(String categoryId, String title) {
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY_ID, categoryId);
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.fragment_bs_feed_v2_channel_list, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FeedDependencyProvider. A host that does not fails here
        // at attach time, with a message naming the activity, instead of failing later on first
        // use.
        try {
            dependencyProvider = (FeedDependencyProvider) getActivity();
        }
        catch (ClassCastException exception) {
            throw new ClassCastException(getActivity().toString() + " must implement FeedDependencyProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments no presenter is created and nothing is loaded, but the navigator is
        // still fetched below.
        if (getArguments() != null) {
            String categoryId = getArguments().getString(KEY_CATEGORY_ID);

            // dependencyProvider is already set because onAttach runs before onCreate.
            presenter = dependencyProvider.getChannelListPresenter(categoryId);
            presenter.setView(this);
            presenter.loadChannels();
        }

        navigator = dependencyProvider.getNavigator();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        channelAdapter = new ChannelAdapter(new ChannelAdapter.ChannelAdapterListener() {

            @Override
            public void onFollowClicked(@NonNull FeedChannel channel) {
                // The row's current following flag picks the action: a followed channel is
                // unfollowed and any other is followed. The presenter flips the flag at once and
                // restores it if the request fails.
                if (channel.isFollowing()) {
                    presenter.unfollow(channel);
                } else {
                    presenter.follow(channel);
                }
            }

            @Override
            public void onChannelClicked(@NonNull FeedChannel channel) {
                presenter.onChannelClicked(channel);
            }

        });

        recyclerView.setAdapter(channelAdapter);

        // With no arguments the title view keeps whatever text the layout gives it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            TextView titleView = (TextView) view.findViewById(R.id.title_view);
            titleView.setText(arguments.getString(KEY_TITLE));
        }
        view.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through the activity's own back handling, so the activity decides
                // whether this pops the fragment or closes the screen.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void setItems(@NonNull List<FeedChannel> items) {
        // Replaces the adapter's list, then redraws every row.
        channelAdapter.setChannels(items);
        refreshView();
    }

    @Override
    public void openChannelFeed(long channelId, String channelName) {
        // Navigation and the analytics event happen only while attached, because getActivity
        // returns null after detach.
        if (isAdded()) {
            navigator.openChannelFeed(getActivity(), channelId, channelName);
            Analytics.trackEvent(Analytics.Type.FEED_CHANNEL_PAGE, "from_channel_list");
        }
    }

    @Override
    public void refreshView() {
        channelAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateItemView(int position) {
        // The presenter computes position with indexOf on the same list it passed to setItems, so
        // the index matches the adapter row.
        channelAdapter.notifyItemChanged(position);
    }

    @Override
    public void showError(Throwable throwable) {
        if (isAdded()) {
            // An EmptyResponseException shows a fixed localized message. Any other error shows its
            // own message, and an error with no message shows nothing.
            if (throwable instanceof EmptyResponseException) {
                showMessage(getResources().getString(R.string.exception_empty_response));
            } else if (throwable.getMessage() != null) {
                showMessage(throwable.getMessage());
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        if (isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessage(int resId) {
        // Like the String overload this checks isAdded, since getString throws if called
        // after detach.
        if (isAdded()) {
            Toast.makeText(getContext(), getString(resId), Toast.LENGTH_LONG).show();
        }
    }
}
