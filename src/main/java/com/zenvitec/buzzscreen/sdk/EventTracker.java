package com.zenvitec.buzzscreen.sdk;

import androidx.annotation.NonNull;

import com.zenvitec.buzzcore.utils.LogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps tracking events in a log store (a JSON array as text) until they are sent. A batch leaves
 * the log only when the server took it; events added while a batch is on its way stay for the
 * next one.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public interface EventLogStore {
        String getLog();

        void saveLog(String log);
    }

    public interface EventBatchSender {
        void send(@NonNull JSONArray events, @NonNull EventTrackCallback eventTrackCallback);
    }

    public interface EventTrackCallback {
        void onSuccess(JSONObject response);

        void onFailure(int status);
    }

    private final EventLogStore logStore;

    private boolean sending;

    public EventTracker(EventLogStore logStore) {
        this.logStore = logStore;
    }

    public synchronized void addEvent(String event) {
        JSONArray events = readEvents();
        try {
            events.put(new JSONObject(event));
        } catch (JSONException e) {
            LogHelper.e(TAG, e);
            return;
        }
        logStore.saveLog(events.toString());
    }

    public synchronized void sendEvents(EventBatchSender sender) {
        final JSONArray events = readEvents();
        if (events.length() == 0 || sending) {
            return;
        }
        sending = true;
        sender.send(events, new EventTrackCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                removeSent(events.length());
            }

            @Override
            public void onFailure(int status) {
                LogHelper.w(TAG, "events not sent, status " + status);
                synchronized (EventTracker.this) {
                    sending = false;
                }
            }
        });
    }

    private synchronized void removeSent(int count) {
        JSONArray events = readEvents();
        JSONArray rest = new JSONArray();
        for (int i = count; i < events.length(); i++) {
            rest.put(events.opt(i));
        }
        logStore.saveLog(rest.toString());
        sending = false;
    }

    private JSONArray readEvents() {
        String log = logStore.getLog();
        if (log == null || log.isEmpty()) {
            return new JSONArray();
        }
        try {
            return new JSONArray(log);
        } catch (JSONException e) {
            LogHelper.e(TAG, e);
            return new JSONArray();
        }
    }
}
