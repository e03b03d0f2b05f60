/*
 * Collects rewarded video SdkEvents in an in-memory list, backs them up to an EventsDbStorage
 * table tagged "RV", and uploads them in batches through EventsSender. log stamps each event with
 * the session depth and current placement, then either sends local plus saved events or moves the
 * local list into the database once it reaches the backup threshold. mEventsSendInProgress allows
 * only one send at a time: on success the saved rows are deleted using the timestamp captured when
 * the batch was built, and on failure the sent local events are put back. start opens the
 * database, sends events left over from earlier sessions and posts a GeneralPropertiesWorker.
 */
package com.supersonic.mediationsdk.events;

import android.content.Context;
import android.text.TextUtils;

import com.supersonic.events.EventsDbStorage;
import com.supersonic.events.SdkEvent;
import com.supersonic.events.EventsSender;
import com.supersonic.events.EventsSenderListener;
import com.supersonic.mediationsdk.sdk.GeneralProperties;
import com.supersonic.mediationsdk.utils.GeneralPropertiesWorker;
import com.supersonic.mediationsdk.utils.SupersonicUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideoEventsManager extends BaseEventsManager {
    /**
     * Stays null for an instance made by getInstance until start runs; while it is null, log only
     * collects events in memory and never sends or backs them up.
     */
    private EventsDbStorage mDbStorage;

    private final String    DEFAULT_EVENTS_URL = "https://outcome.supersonicads.com/mediation/";

    // members
    private boolean mIsEventsEnabled        =   true;
    private String  mServerUrl;
    private int     mMaxNumberOfEvents      =   100;
    /**
     * Backup happens once mLocalEvents reaches this size; with the default of 1, each event that
     * does not trigger a send is written to the database at once.
     */
    private int     mBackupThreshold        =   1;
    private String  mCurrentPlacement;
    private ArrayList<SdkEvent> mLocalEvents;
    private int     mSessionDepth;
    private RewardedVideoEventsFormatter mRVFormatter;
    /**
     * Counts events logged since the last successful send and resets only on success, so after a
     * failed send it stays at or above mMaxNumberOfEvents and each later event triggers another
     * send attempt.
     */
    private int     mTotalEvents;
    /**
     * Read and written under the instance lock in log, and cleared from the EventsSender result
     * callback.
     */
    private boolean mEventsSendInProgress = false;

    // singleton
    private static RewardedVideoEventsManager mInstance;

    private RewardedVideoEventsManager() {

        initState();
    }

    private void initState() {
        mSessionDepth   = 1;
        mLocalEvents    = new ArrayList<SdkEvent>();
        mTotalEvents    = 0;
        mCurrentPlacement = "";
        mRVFormatter = new RewardedVideoEventsFormatter();
    }

    private RewardedVideoEventsManager(Context ctx) {

        initState();
        mDbStorage = new EventsDbStorage(ctx, "supersonic_sdk.db", 5);
    }

    /**
     * Creates the instance without a database; start later attaches one.
     */
    public static RewardedVideoEventsManager getInstance() {
        if (mInstance == null) {
            mInstance = new RewardedVideoEventsManager();
        }

        return mInstance;
    }

    /**
     * Sets the server URL from SupersonicUtils, passing DEFAULT_EVENTS_URL, and creates the
     * database only when none exists yet, sending saved events at that point.
     */
    public synchronized void start(final Context ctx) {

        if (mInstance == null) {

            mInstance = new RewardedVideoEventsManager(ctx);
        }

        mInstance.mServerUrl = SupersonicUtils.getDefaultRVEventsURL(ctx, DEFAULT_EVENTS_URL);

        if (mInstance.mDbStorage == null){
            
        	mInstance.mDbStorage = new EventsDbStorage(ctx, "supersonic_sdk.db", 5);

            // Get general properties from last session and send them.
            // If we have events from past sessions, send.
            if (!mEventsSendInProgress) {

                org.json.JSONObject generalProperties = SupersonicUtils.getGeneralProperties(ctx);
                // Captured before the upload and passed to deleteEvents on success, so the delete
                // is tied to the state when this batch was built.
                final long latestEventTimestamp = mDbStorage.getLatestEventTimestamp("RV");
                ArrayList<SdkEvent> recoveredSavedEvents = mInstance.mDbStorage.loadEvents("RV");

                // When no saved events exist, nothing is sent and the in-progress flag stays
                // clear.
                if (recoveredSavedEvents.size() > 0) {

                    mEventsSendInProgress = true;

                    if (mInstance.mRVFormatter == null) {
                        mInstance.mRVFormatter = new RewardedVideoEventsFormatter();
                    }

                    String eventsJson = mInstance.mRVFormatter.format(recoveredSavedEvents, generalProperties);
                    EventsSenderListener eventSenderListener = new EventsSenderListener() {

                        @Override
                        public void onEventsSenderResult(boolean success) {

                            if (success)
                                mDbStorage.deleteEvents("RV", latestEventTimestamp);

                            mEventsSendInProgress = false;
                        }
                    };

                    new EventsSender(eventSenderListener).execute(eventsJson, mInstance.mServerUrl);
                }
            }
        }

        // Get Java General Properties on an auxiliary thread
        SuperLooper.getLooper().post(new GeneralPropertiesWorker(ctx));
    }

    /**
     * Values of zero or less are ignored and the previous threshold is kept; setMaxNumberOfEvents
     * follows the same rule.
     */
    public void setBackupThreshold(int backupThreshold) {
        if (backupThreshold > 0) {
            mBackupThreshold = backupThreshold;
        }
    }

    public void setMaxNumberOfEvents(int maxNumberOfEvents) {

        if (maxNumberOfEvents > 0) {
            mMaxNumberOfEvents = maxNumberOfEvents;
        }
    }

    /**
     * Null or empty URLs are ignored; otherwise the URL is used at once and passed to
     * saveDefaultRVEventsURL.
     */
    public void setEventsUrl(String eventsURL, Context ctx) {

        if(!TextUtils.isEmpty(eventsURL)) {

            mServerUrl = eventsURL;
            SupersonicUtils.saveDefaultRVEventsURL(ctx, eventsURL);
        }
    }

    public void setIsEventsEnabled(boolean isEventsEnabled) {
        mIsEventsEnabled = isEventsEnabled;
    }

    public synchronized void log(SdkEvent event) {

        if (event == null || !mIsEventsEnabled) {
            return;
        }

        // Each event records the depth at the moment it is logged.
        event.addToAdditionalData("sessionDepth", mSessionDepth);

        // Events with id 2 or 10 replace the current placement with their own "placement" value
        // (cleared if it is missing or the data fails to parse), and all other events receive the
        // current placement when one is set.
        if (event.getEventId() == 2 || event.getEventId() == 10) {
            String placement = null;
            try {
                JSONObject eventProperties  = new JSONObject(event.getAdditionalData());
                placement = eventProperties.optString("placement");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            setCurrentPlacement(placement);
        }

        else if (!TextUtils.isEmpty(mCurrentPlacement)) {
            event.addToAdditionalData("placement", mCurrentPlacement);
		}   

        // add it to the pool of events
        mLocalEvents.add(event);
        mTotalEvents++;

        if (mDbStorage != null) {

            if (shouldSendEvents(event)) {

            	// While a send is in flight, the event stays in mLocalEvents without a backup and
            	// joins the next batch.
            	if (!mEventsSendInProgress) {

            		final long latestEventTimestamp = mDbStorage.getLatestEventTimestamp("RV");
            		ArrayList<SdkEvent> savedEvents = mDbStorage.loadEvents("RV");
            		// The batch lists local events first, then saved ones.
            		ArrayList<SdkEvent> bulkEvents = new ArrayList<SdkEvent>(mLocalEvents);

                    // add the previous events to the new ones
                    bulkEvents.addAll(savedEvents);

                    if (bulkEvents.size() > 0) {

                        mEventsSendInProgress = true;
                        // The local list is swapped out, so events logged during the upload are
                        // kept apart from the batch; on failure the old list is restored ahead of
                        // them.
                        final ArrayList<SdkEvent> sentLocalEvents = mLocalEvents;
                        mLocalEvents = new ArrayList<SdkEvent>();
                        org.json.JSONObject generalProperties = GeneralProperties.getProperties().toJSON();
                        String eventsJson = mRVFormatter.format(bulkEvents, generalProperties);
                        EventsSenderListener eventSenderListener = new EventsSenderListener() {

                            @Override
                            public void onEventsSenderResult(boolean success) {

                                if (success) {
                                    mDbStorage.deleteEvents("RV", latestEventTimestamp);
                                    mTotalEvents = 0;
                                } else {
                                    // Unsent in-memory events go back ahead of those logged since.
                                    mLocalEvents.addAll(0, sentLocalEvents);
                                }

                                mEventsSendInProgress = false;
                            }
                        };

                        new EventsSender(eventSenderListener).execute(eventsJson, mServerUrl);
                    }

            	}

            } else {

                // Backup empties the local list, so each event is written once; for example, with
                // a threshold of 3, the third unsent event writes all three.
                if (shouldBackupEventsToDb(mLocalEvents)) {

                    mDbStorage.saveEvents(mLocalEvents, "RV");
                    mLocalEvents = new ArrayList<SdkEvent>();
                }
            }
        }

        // Depth increments after logging an id 6 event whose provider name is "Mediation", so that
        // event itself keeps the old depth.
        if (event.getEventId() == 6) {

            String mediationName = getProviderNameForEvent(event);

            if ("Mediation".equals(mediationName)){
                mSessionDepth++;
            }
        }
    }

    /**
     * Sends on id 14, on id 6 from "Mediation", or once mTotalEvents reaches mMaxNumberOfEvents;
     * for example, with a maximum of 100, the 100th event since the last success triggers a send
     * because the counter is incremented before this check.
     */
    private boolean shouldSendEvents(SdkEvent currentEvent) {

        return (currentEvent.getEventId() == 14) ||
                (currentEvent.getEventId() == 6
                        && "Mediation".equals(getProviderNameForEvent(currentEvent)))
                || mTotalEvents >= mMaxNumberOfEvents;
    }

    /**
     * A null list never triggers a backup.
     */
    private boolean shouldBackupEventsToDb(ArrayList<SdkEvent> eventsList){
        return (eventsList != null ? (eventsList.size() >= mBackupThreshold) : false);
    }

    /**
     * Null and empty placements both clear the current placement to "", which later events then
     * skip.
     */
    private void setCurrentPlacement(String placement) {

        if (TextUtils.isEmpty(placement)) {

            mCurrentPlacement = "";
        }
        else {

            mCurrentPlacement = placement;
        }
    }
}
