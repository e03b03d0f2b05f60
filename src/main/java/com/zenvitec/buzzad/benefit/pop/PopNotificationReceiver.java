/*
 * Handles clicks on the pop notification delivered as broadcasts. For the show-and-open-feed
 * action with a non-empty unit id, it asks the injected component's ShowPopUseCase to show the pop
 * and open the feed, passing a fresh event session and the intent's data URI. Every received
 * intent, whether it matched or not, is then tracked as a notification click with that session's
 * attributes.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopAndOpenFeedParam;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import java.util.Map;

import javax.inject.Inject;

public class PopNotificationReceiver extends BroadcastReceiver {
    public static final String ACTION_SHOW_POP_AND_OPEN_FEED = "com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver.ACTION_SHOW_POP_AND_OPEN_FEED";
    public static final String EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver.EXTRA_UNIT_ID";

    @Inject
    PopEventTracker eventTracker;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system instantiates broadcast receivers, so the event tracker field is injected at
        // the start of each onReceive, before it is used below.
        BuzzAdPopInternal.getComponent().inject(this);
        PopEventSession popEventSession = new PopEventSession();

        // The unit id is only validated for being non-empty and is not passed on; the use case
        // receives the session and the data URI.
        if (ACTION_SHOW_POP_AND_OPEN_FEED.equals(intent.getAction())) {
            final String unitId = intent.getStringExtra(EXTRA_UNIT_ID);
            if (isUnitIdValid(unitId)) {
                showPopAndOpenFeed(new ShowPopAndOpenFeedParam(popEventSession, intent.getData()));
            }
        }

        // Runs even when the action does not match or the unit id is invalid, using the same
        // session that was given to the show request.
        trackNotificationClick(popEventSession);
    }

    private boolean isUnitIdValid(String unitId) {
        return unitId != null && !unitId.isEmpty();
    }

    private void trackNotificationClick(PopEventSession popEventSession) {
        Map<String, Object> attrs = popEventSession.buildAttributeMap();
        eventTracker.trackEvent(PopEventTracker.EventType.CLICK, PopEventTracker.EventName.NOTIFICATION, attrs);
    }

    private void showPopAndOpenFeed(ShowPopAndOpenFeedParam param) {
        // The use case receives null as its first argument together with the session and URI
        // param.
        BuzzAdPopInternal.getComponent()
                .showPopUseCase().showPopAndOpenFeed(null, param);
    }
}
