/*
 * Shows the inbox as a paged message list with pull-to-refresh. fetchMoreItems posts /getInbox
 * with the session key and, after the first page, the id of the last loaded message. onResponse
 * appends each page through addMessages, and binding the last row asks for the next page until an
 * empty page sets endReached. The loading flag keeps one request in flight, and refreshPending
 * turns a response that predates a refresh into a new first-page request. toolbar, refreshLayout
 * and recyclerView must be assigned before setupViews, which builds the adapter and starts the
 * first load.
 */
package com.miletix.ui.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.LinearRecyclerView;
import com.miletix.logging.Logger;
import com.miletix.model.Message;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.GetInboxResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.home.control.MessageView;
import com.miletix.ui.home.control.MessageViewImpl;

import java.util.ArrayList;
import java.util.List;

public class InboxFragment extends Fragment
        implements HttpRequest.NetResponseHandler, SwipeRefreshLayout.OnRefreshListener {
    static final String TAG = InboxFragment.class.getSimpleName();
    Toolbar toolbar;
    /**
     * Ordered as pages arrive, so the last element is the paging cursor; the adapter reads this
     * list directly.
     */
    List<Message> messages = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    MessageAdapter adapter;
    LinearRecyclerView recyclerView;
    /**
     * These are volatile so that writes made in onResponse, which defers its view work through
     * runOnUiThread, are seen by whichever thread reads them next.
     */
    volatile boolean loading, endReached, refreshPending;
    HomeActivity activity;


    @Override
    public void onRefresh() {
        if (refreshLayout != null && !refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);
        if (Logger.isEnabled())
            Logger.debug(TAG, "onRefresh()");
        // Clearing the list first makes fetchMoreItems send no oldId, so the first page is
        // requested again, and the older pages after it.
        if (!messages.isEmpty()) messages.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        endReached = false;
        // A request still in flight was made for the old list; its response is dropped and the
        // first page is requested when it arrives.
        refreshPending = loading;
        fetchMoreItems();
    }

    /**
     * The title is set before the activity check, so a finishing activity still gets its title but
     * no adapter, listeners or load.
     */
    void setupViews() {
        toolbar.setTitle(R.string.inbox);

        activity = (HomeActivity) getActivity();
        if (activity == null || activity.isFinishing())
            return;

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);

        onRefresh();
    }

    /**
     * Duplicates, as judged by contains, are skipped, so a message already in the list is not
     * added twice; the whole adapter is then redrawn.
     */
    void addMessages(List<Message> newMessages) {
        for (Message message : newMessages)
            if (!messages.contains(message))
                messages.add(message);
        adapter.notifyDataSetChanged();
    }

    void fetchMoreItems() {
        if (Logger.isEnabled())
            Logger.debug(TAG, "fetchMoreItems() current count: " + messages.size());

        // A call while a request is in flight returns here, so repeated binds of the last row
        // start no second request.
        if (loading) return;
        if (refreshLayout != null)
            refreshLayout.setRefreshing(true);
        loading = true;

        HttpRequest.Builder builder = SlideHttpRequest.getHttpTaskBuilder("/getInbox")
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey());
        // Page from the oldest message loaded so far.
        if (!messages.isEmpty())
            builder.addParam("oldId", messages.get(messages.size() - 1).getId());

        builder.build()
                .post(this);
    }

    @Override
    public void onResponse(int finalReqCode, DefaultHttpResponse response) {
        try {
            loading = false;
            if (refreshLayout == null || getActivity() == null || getActivity().isFinishing())
                return;
            // loading was cleared above, so this fetchMoreItems is not blocked, and onRefresh
            // emptied the list, so it sends no oldId.
            if (refreshPending) {
                refreshPending = false;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fetchMoreItems();
                    }
                });
                return;
            }
            switch (response.getServerCode()) {
                case SUCCESS:

                    // This local shadows the field; this.messages is the loaded list.
                    List<Message> messages = SlideAppHolder.getInstance2().getGson().fromJson(response.getResult(), GetInboxResponse.class).getMessages();
                    if (messages != null && !messages.isEmpty()) {
                        // Only the first page after an empty list saves its first message id. For
                        // example, a refresh whose first page starts with id 42 stores 42, while
                        // later pages leave the stored value alone.
                        if (this.messages.isEmpty())
                            SlidePreferences.edit().putLong("KEY_LAST_MESSAGE_ID", messages.get(0).getId()).apply();
                        addMessages(messages);
                    } else endReached = true;
                    break;


                default:
                    // Errors leave endReached false, so binding the last row again retries the
                    // same page.
                    UiUtils.showErrorSnackbar(response, refreshLayout);
            }

            // Wait until the fragment's view has been created.
            while (getView() == null)
                Thread.sleep(50);
            // refreshLayout is checked again inside the task because the view may be destroyed
            // before it runs.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {
            if (Logger.isEnabled())
                SlideAppHolder.getInstance2().reportError(e.getMessage());
        }
    }


    class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are built with the activity saved in setupViews and no parent, so the holder
            // supplies the layout params.
            return new MessageViewHolder(MessageViewImpl.build(activity, null));
        }

        @Override
        public void onBindViewHolder(MessageViewHolder holder, final int position) {
            holder.getMessageView().bind(messages.get(position));

            // Load the next page when the last item is shown.
            if (position == messages.size() - 1 && !endReached) fetchMoreItems();
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        MessageView messageView;

        public MessageViewHolder(MessageView itemView) {
            super(itemView);
            this.messageView = itemView;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            this.messageView.setLayoutParams(params);

        }

        public MessageView getMessageView() {
            return messageView;
        }
    }

}
