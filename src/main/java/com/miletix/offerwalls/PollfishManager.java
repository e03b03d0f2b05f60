/*
 * Shows Pollfish surveys in custom mode. init runs once per instance: it turns the optional user
 * data into UserProperties and builds the SDK parameters, with this object registered as every
 * listener. start then posts a CLICK OfferwallEvent, hands those parameters to PollFish.initWith
 * for the given Activity and shows the panel. destroy hides the panel and drops the singleton, so
 * the next getInstance needs init again.
 */
package com.miletix.offerwalls;

import com.miletix.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pollfish.constants.UserProperties;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class PollfishManager extends OfferwallManager implements PollfishSurveyCompletedListener, PollfishOpenedListener, PollfishClosedListener, PollfishSurveyReceivedListener, PollfishSurveyNotAvailableListener, PollfishUserNotEligibleListener {

    static final String TAG = PollfishManager.class.getSimpleName();
    public static final String OFFERWALL_NAME = "Pollfish";
    static final String API_KEY = OfferwallConstants.OFFERWALL_POLLFISH_API_KEY;
    PollFish.ParamsBuilder paramsBuilder;
    private static PollfishManager ourInstance;
    public String userId;
    /**
     * Guards start; it stays false if API_KEY is empty or building the parameters throws, which
     * makes start a no-op.
     */
    private boolean initialized = false;

    public static PollfishManager getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new PollfishManager(context);
        }
        return ourInstance;
    }

    public static void destroy() {
        PollFish.hide();
        ourInstance = null;
    }

    public static boolean isAvailable() {
        return !TextUtils.isEmpty(API_KEY);
    }

    private PollfishManager(Context context) {
        super(context);
    }

    public void init(Activity activity, String requestUuid, String name, String email, int birthYear, String sex) {
        if (TextUtils.isEmpty(API_KEY)) {
            Log.w(TAG, "init failed : API_KEY empty");
            return;
        }

        if (initialized)
            return;

        try {
            UserProperties userProperties = new UserProperties();
            if (!TextUtils.isEmpty(sex)) {
                String genderType;
                // A sex starting with "M" maps to "2" and any other non-empty value maps to "1",
                // so "F" gives "1"; an empty or null sex sets no gender.
                if (sex.startsWith("M")) {
                    genderType = "2";
                } else {
                    genderType = "1";
                }
                userProperties.setGender(genderType);
            }
            if (birthYear > 0) {
                Calendar now = Calendar.getInstance();
                int age = now.get(Calendar.YEAR) - birthYear;
                if (age>0) {
                    userProperties.setYearOfBirth(age);
                }
            }
            // Name and email are set on userProperties only when they are non-empty.
            if (!TextUtils.isEmpty(name)) {
                userProperties.setName(name);
            }
            if (!TextUtils.isEmpty(email)) {
                userProperties.setEmail(email);
            }

            // requestUUID passes the caller's id to the SDK, and registering this object for all
            // six listener types routes every survey event to the callbacks below.
            PollFish.ParamsBuilder builder = new PollFish.ParamsBuilder(API_KEY).customMode(true).releaseMode(true)
                    .userProperties(userProperties)
                    .requestUUID(requestUuid)
                    .pollfishClosedListener(this)
                    .pollfishOpenedListener(this)
                    .pollfishSurveyCompletedListener(this)
                    .pollfishSurveyNotAvailableListener(this)
                    .pollfishSurveyReceivedListener(this)
                    .pollfishUserNotEligibleListener(this);

            // Holds the built parameters that start hands to initWith; initialized becomes true
            // right after this line, so start never sees the field unset.
            paramsBuilder = builder.build();
            initialized = true;
        } catch (Throwable t) {
            // requestUuid is used as the log message so that a failed setup can be matched to its
            // request.
            Log.e(TAG, requestUuid, t);
        }
    }

    @Override
    public void onPollfishClosed() {
        Log.d("Pollfish", "onPollfishClosed()");
    }

    @Override
    public void onPollfishOpened() {
        Log.d("Pollfish", "onPollfishOpened()");
    }

    @Override
    public void onPollfishSurveyCompleted(boolean usingDefaultReward, int rewardQuantity) {
        Log.d("Pollfish", "onPollfishSurveyCompleted("+usingDefaultReward+" , "+rewardQuantity+")");
    }

    @Override
    public void onPollfishSurveyNotAvailable() {
        // Only this callback reaches the user, through a toast that uses the Context given when
        // the singleton was first created; the other callbacks just log.
        Toast.makeText(context, context.getResources().getString(R.string.no_surveys_available), Toast.LENGTH_SHORT).show();
        Log.d("Pollfish", "onPollfishSurveyNotAvailable");
    }

    @Override
    public void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice) {
        Log.d("Pollfish", "onPollfishSurveyReceived("+playfulSurvey+" , "+surveyPrice+")");
    }

    @Override
    public void onUserNotEligible() {
        Log.d("Pollfish", "onUserNotEligible()");
    }

    public void start(Activity activity) {
        if (!initialized)
            return;

        // The CLICK event is posted before the SDK is initialized and shown, so it is sent
        // whatever the SDK does next.
        EventBus.getDefault().post(new OfferwallEvent(OfferwallEvent.Action.CLICK, OFFERWALL_NAME));
        PollFish.initWith(activity, paramsBuilder);
        PollFish.show();
    }
}
