/*
 * Ad launcher that sends every launch overload to the parent's four-argument launch. It always
 * supplies its own LandingListener and its fixed JavaScript interface list, and drops any listener
 * or list the caller passes. Failed landings therefore always reach LandingListener. It shows an
 * alert only when a reward-bearing ad or article misses its landing condition.
 */
package com.miletix.util;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.js.BuzzAdBenefitJavascriptInterface;
import com.zenvitec.buzzad.benefit.core.models.Event;
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher;
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface;
import com.miletix.R;

import java.util.ArrayList;
import java.util.List;

public class BuzzAdLauncher extends DefaultLauncher {
    /**
     * Double-brace initialization builds an anonymous ArrayList subclass holding one interface
     * class. Every launch made through this launcher instance shares the list.
     */
    List<Class<? extends BuzzAdJavascriptInterface>> javascriptInterfaces = new ArrayList<Class<? extends BuzzAdJavascriptInterface>>() {{
        add(BuzzAdBenefitJavascriptInterface.class);
    }};

    @Override
    public void launch(Context context, LaunchInfo launchInfo) {
        super.launch(context, launchInfo,
                new LandingListener(context),
                javascriptInterfaces);
    }

    @Override
    public void launch(Context context, LaunchInfo launchInfo, Launcher.LauncherEventListener launcherEventListener) {
        super.launch(context, launchInfo,
                new LandingListener(context),
                javascriptInterfaces);
    }

    @Override
    public void launch(Context context, LaunchInfo launchInfo, Launcher.LauncherEventListener launcherEventListener, List<Class<? extends BuzzAdJavascriptInterface>> list) {
        super.launch(context, launchInfo,
                new LandingListener(context),
                javascriptInterfaces);
    }

    /**
     * A non-static inner class, so it also holds a reference to the enclosing launcher besides the
     * context it uses for strings and dialogs.
     */
    class LandingListener implements Launcher.LauncherEventListener {
        Context context;

        LandingListener(Context context){
            this.context = context;
        }

        @Override
        public void onLandingFailed(Launcher launcher, LaunchInfo launchInfo, Launcher.Status status) {
            // Stays false when the launch carries neither an ad nor an article, so no alert can
            // follow.
            boolean hasLandingReward = false;

            // The ad is checked first; the article is consulted only when there is no ad.
            if(launchInfo.getAd() != null){
                hasLandingReward = launchInfo.getAd().hasRewardForEventType(Event.Type.LANDING);
            }
            else if(launchInfo.getArticle() != null) {
                hasLandingReward = launchInfo.getArticle().hasRewardForEventType(Event.Type.LANDING);
            }

            // Both conditions must hold: the status must be exactly an unmet landing condition,
            // and a landing reward must exist. Any other failure status passes without a message.
            if (Launcher.Status.LandingConditionNotSatisfied.equals(status) && hasLandingReward) {
                String message = context.getString(R.string.bab_landing_condition_not_satisfied_message);
                DialogUtil.showAlert(context, message);
            }
        }

        /**
         * Successful landings and launches of other apps need no handling.
         */
        @Override
        public void onLandingSucceeded(Launcher launcher, LaunchInfo launchInfo) {

        }

        @Override
        public void onOtherAppLaunched(Launcher launcher, LaunchInfo launchInfo) {

        }
    }
}
