/*
 * Builds the default toolbar for the pop feed screen and wires its right-side menu buttons to
 * navigation and click tracking. getView creates a new PopToolbar titled "Newsfeed" and adds
 * pedometer, potto and inquiry buttons in that order. The pedometer and potto buttons appear only
 * if the matching setShouldShow flag was set to true beforehand. Those two buttons are kept in
 * fields so setNotificationDotVisibility can toggle their dots later. Clicks go through
 * showPedometer, showPotto or showInquiry; the first two log a FEED_CLICK event when a tracker is
 * set, and all three then open the matching screen through PopNavigator.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.lib.BuzzLog;

import java.util.Map;

public class DefaultPopToolbarHolder implements PopToolbarHolder {
    /**
     * Assigned by getView. The add*MenuItemView helpers throw IllegalStateException while it is
     * still null, so a subclass that calls them must assign it first.
     */
    protected PopToolbar toolbar;
    /**
     * Both flags default to false, so the pedometer and potto buttons are left out unless the
     * setters below run before getView.
     */
    private boolean pedometerVisible;
    private boolean pottoVisible;
    private PopNavigator popNavigator;

    private PopEventSession popEventSession;
    private PopEventTracker popEventTracker;

    /**
     * These stay null when their buttons were skipped. setNotificationDotVisibility then logs and
     * does nothing for that item type.
     */
    private PopMenuImageView pedometerMenuItemView;
    private PopMenuImageView pottoMenuItemView;

    public DefaultPopToolbarHolder() {
        popNavigator = new PopNavigator();
    }

    /**
     * The click listener captures appId and passes it on to PopNavigator.launchInquiry. Unlike the
     * other two buttons, this one has no visibility flag.
     */
    protected void addInquiryMenuItemView(final Activity activity, final String appId) {
        if (toolbar == null) {
            throw new IllegalStateException("CustomPopToolbarHolder should" +
                    " implement it's own MenuItemView");
        }
        PopMenuImageView inquiryMenuItemView = toolbar.buildDefaultMenuItemView(PopToolbar.DefaultMenuItem.Inquiry, activity);
        inquiryMenuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInquiry(activity, appId);
            }
        });
        toolbar.addRightMenuButton(inquiryMenuItemView);
    }

    protected void addPedometerMenuItemView(final Activity activity) {
        if (toolbar == null) {
            throw new IllegalStateException("Custom PopToolbarHolder should implement it's own MenuItemView");
        }
        // When the flag is off, no button is built or added, and pedometerMenuItemView is not
        // assigned here.
        if (!shouldShowPedometer()) {
            BuzzLog.i("DefaultPopToolbarHolder", "Pedometer menu item is not visible");
            return;
        }

        pedometerMenuItemView = toolbar.buildDefaultMenuItemView(PopToolbar.DefaultMenuItem.Pedometer, activity);
        pedometerMenuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPedometer(activity);
            }
        });
        toolbar.addRightMenuButton(pedometerMenuItemView);
    }

    protected void addPottoMenuItemView(final Activity activity, final String appId) {
        if (toolbar == null) {
            throw new IllegalStateException("Custom PopToolbarHolder should implement it's own MenuItemView");
        }
        if (!shouldShowPotto()) {
            BuzzLog.i("DefaultPopToolbarHolder", "Potto menu item is not visible");
            return;
        }
        pottoMenuItemView = toolbar.buildDefaultMenuItemView(PopToolbar.DefaultMenuItem.Potto, activity);
        pottoMenuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPotto(activity, appId);
            }
        });
        toolbar.addRightMenuButton(pottoMenuItemView);
    }

    /**
     * Empty by default, so this toolbar ignores the total reward.
     */
    @Override
    public void onTotalRewardUpdated(int totalReward) {

    }

    @Override
    public View getView(Activity activity, String appId) {
        // Each call builds a new toolbar and replaces the stored one, so buttons from an earlier
        // call are not carried over.
        toolbar = new PopToolbar(activity);
        toolbar.setTitle("Newsfeed");
        toolbar.setBackgroundColor(Color.WHITE);

        // Buttons are added in this order: pedometer, potto, then inquiry. Hidden ones are
        // skipped.
        addPedometerMenuItemView(activity);
        addPottoMenuItemView(activity, appId);
        addInquiryMenuItemView(activity, appId);
        return toolbar;
    }

    @Override
    public void setNotificationDotVisibility(PopMenuItemType itemType, boolean visible) {
        PopMenuImageView targetMenuItemView = null;
        if (itemType == PopMenuItemType.Potto) {
            targetMenuItemView = pottoMenuItemView;
        } else if (itemType == PopMenuItemType.Pedometer) {
            targetMenuItemView = pedometerMenuItemView;
        }

        if (targetMenuItemView == null) {
            BuzzLog.i("DefaultPopToolbarHolder",
                    "NotificationDot only works with PopMenuItemView");
            return;
        }

        if (visible) {
            targetMenuItemView.showNotificationDot();
        } else {
            targetMenuItemView.hideNotificationDot();
        }
    }

    /**
     * showPedometer and showPotto read this session. When a tracker is set, they call
     * buildAttributeMap on it, so the session needs to be set along with the tracker.
     */
    public void setPopEventSession(PopEventSession popEventSession) {
        this.popEventSession = popEventSession;
    }

    public void setPopEventTracker(PopEventTracker popEventTracker) {
        this.popEventTracker = popEventTracker;
    }

    public void setShouldShowPedometer(boolean visible) {
        pedometerVisible = visible;
    }

    public void setShouldShowPotto(boolean visible) {
        pottoVisible = visible;
    }

    protected boolean shouldShowPedometer() {
        return pedometerVisible;
    }

    protected boolean shouldShowPotto() {
        return pottoVisible;
    }

    public void showInquiry(Context context, String appId) {
        popNavigator.launchInquiry(context, appId);
    }

    public void showPedometer(Activity activity) {
        // Tracking is optional: with no tracker the click still navigates. The session is passed
        // to launchPedometer whether or not the click was tracked.
        if (popEventTracker != null) {
            Map<String, Object> attributes = popEventSession.buildAttributeMap();
            popEventTracker.trackEvent(PopEventTracker.EventType.FEED_CLICK, PopEventTracker.EventName.PEDOMETER, attributes);
        }
        popNavigator.launchPedometer(activity, popEventSession);
    }

    public void showPotto(Activity activity, String appId) {
        if (popEventTracker != null) {
            Map<String, Object> attributes = popEventSession.buildAttributeMap();
            popEventTracker.trackEvent(PopEventTracker.EventType.FEED_CLICK, PopEventTracker.EventName.POTTO, attributes);
        }
        popNavigator.launchPotto(activity, appId, popEventSession);
    }
}
