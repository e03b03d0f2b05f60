/*
 * Drives a step-by-step tutorial on the lock screen that moves through the states FirstScreen,
 * Contents, Landing, Unlock and LandingAd. The constructor resumes from the step saved in the
 * preference helper, and view callbacks and button handlers advance `currentState`. Each advance
 * calls `markStepDone` to save progress and notify the listener, then `showCurrentStep` to render
 * the step and log analytics. `setView` has to be called before any method that touches the view.
 * `fetchPromotion` fills in the LandingAd description on its own, asynchronously.
 */
package com.zenvitec.buzzscreen.sdk.tutorial.MigrationInteractiveGuide;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzscreen.sdk.Analytics;
import com.zenvitec.buzzscreen.sdk.LandingType;
import com.zenvitec.buzzscreen.sdk.promotion.domain.model.Promotion;
import com.zenvitec.buzzscreen.sdk.promotion.domain.usecase.FetchWelcomePromotionUsecase;
import com.zenvitec.buzzscreen.sdk.promotion.presentation.mapper.PromotionMapper;
import com.zenvitec.buzzscreen.sdk.promotion.presentation.model.PromotionModel;
import com.zenvitec.buzzscreen.sdk.tutorial.InteractiveGuideContract;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuideListener;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuidePreferenceHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MigrationInteractiveGuidePresenter implements InteractiveGuideContract.Presenter {
    public static final String TAG = MigrationInteractiveGuidePresenter.class.getSimpleName();
    private final LockerInteractiveGuidePreferenceHelper preferenceHelper;
    private final List<InteractiveGuideContract.AnimationType> animationTypes;
    private InteractiveGuideContract.View view;
    private MigrationInteractiveGuideState currentState;
    private boolean closed;
    private final Map<MigrationInteractiveGuideState, String> stepDescriptions;
    private final Map<MigrationInteractiveGuideState, String> defaultStepDescriptions;
    private final PromotionMapper promotionMapper;
    private final FetchWelcomePromotionUsecase fetchPromotionUsecase;
    private LockerInteractiveGuideListener listener;

    public MigrationInteractiveGuidePresenter(LockerInteractiveGuidePreferenceHelper preferenceHelper,
                                              List<InteractiveGuideContract.AnimationType> animationTypes,
                                              FetchWelcomePromotionUsecase fetchPromotionUsecase,
                                              PromotionMapper promotionMapper,
                                              Map<MigrationInteractiveGuideState, String> stepDescriptions,
                                              Map<MigrationInteractiveGuideState, String> defaultStepDescriptions) {
        this.preferenceHelper = preferenceHelper;
        // The saved step is turned back into a state and then moved one step on, so the guide
        // resumes after the last step recorded as done instead of replaying it.
        MigrationInteractiveGuideState state = MigrationInteractiveGuideState.valueOf(preferenceHelper.getStep());
        currentState = mapToNextState(state);
        this.animationTypes = animationTypes;
        // Once `closeButtonClicked` sets this flag, the user-action events in `onLanding`,
        // `onLandingClosed` and `onUnlock` are no longer tracked; state changes and the "next" and
        // "step" events still happen.
        closed = false;
        this.stepDescriptions = stepDescriptions;
        this.defaultStepDescriptions = defaultStepDescriptions;
        this.promotionMapper = promotionMapper;
        this.fetchPromotionUsecase = fetchPromotionUsecase;
    }

    @Override
    public void setView(InteractiveGuideContract.View view) {
        this.view = view;
    }

    @Override
    public void recordStart() {

    }

    @Override
    public void onFirstScreenSelected() {

    }

    @Override
    public void onContentSelected() {
        markStepDone(currentState.getValue());
        // The state advances only while it is still before Contents; later states ignore content
        // selection apart from the `markStepDone` call above.
        if (currentState.getValue() < MigrationInteractiveGuideState.Contents.getValue()) {
            trackEvent("swipe_up", createResultJson("action"));
            currentState = currentState.nextState();
            showCurrentStep();
        }
    }

    @Override
    public void onLanding(LandingType landingType) {
        if (!closed) {
            trackEvent("landing", createResultJson("action", currentState.getValue() + 1));
        }

        // In LandingAd a landing changes nothing. From Contents the guide moves to the next state
        // and keeps the guide visible; from any other state it jumps straight to Unlock.
        if (currentState != MigrationInteractiveGuideState.LandingAd) {
            markStepDone(currentState.getValue());
            if (currentState == MigrationInteractiveGuideState.Contents) {
                currentState = currentState.nextState();
                if (view != null) {
                    view.ensureVisibility();
                }
            } else {
                currentState = MigrationInteractiveGuideState.Unlock;
            }

            // Only in-app landings re-render right away; other landing types change the state
            // without showing it.
            if (landingType == LandingType.IN_APP) {
                showCurrentStep();
            }
        }
    }

    @Override
    public void onLandingClosed() {
        if (!closed) {
            trackEvent("landing_closed", createResultJson("action"));
        }
        // There is no state guard here, so each call advances from whatever the current state is;
        // `updateStepIfNeeded` calls this only while in Landing.
        markStepDone(currentState.getValue());
        currentState = currentState.nextState();
        showCurrentStep();
    }

    @Override
    public void onUnlock() {
        if (!closed) {
            trackEvent("unlock", createResultJson("action", currentState.getValue() + 1));
        }

        // This records the Unlock step's own value, not the current one, so unlocking from
        // Contents or Landing still counts Unlock as done.
        if (currentState != MigrationInteractiveGuideState.FirstScreen) {
            markStepDone(MigrationInteractiveGuideState.Unlock.getValue());
        }

        if (currentState == MigrationInteractiveGuideState.Unlock) {
            currentState = currentState.nextState();
            showCurrentStep();
        }
    }

    @Override
    public void showCurrentStep() {
        if (currentState != null) {
            // `view` is not null-checked here, so `setView` must have run first.
            view.showStep(currentState.getValue());

            if (currentState == MigrationInteractiveGuideState.LandingAd) {
                long startedAt = preferenceHelper.getStartedAtInHour();

                // A zero value means no start hour has been stored yet, so the time is recorded
                // only on the first visit to LandingAd, and later visits keep the original value.
                if (startedAt == 0) {
                    preferenceHelper.setStartedAtInHour();
                }
            }

            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("duration_in_hour", preferenceHelper.getDurationInHour());
            } catch (JSONException e) {
                LogHelper.e(TAG, e);
            }

            // Step numbers in the event names are one-based: a state whose value is 2 is logged as
            // "step3".
            trackEvent("step" + (currentState.getValue() + 1), dataJson);
        }
    }

    @Override
    public void updateStepIfNeeded() {
        if (currentState == MigrationInteractiveGuideState.Landing) {
            // This catches a landing that ended without the `onLandingClosed` callback arriving,
            // and closes it so the guide does not stay stuck in Landing.
            if (!view.isLandingGoingOn()) {
                onLandingClosed();
            }
        }
    }

    @Override
    public void nextButtonClicked() {
        // Each case asks the view to perform the step's action and logs it with result "next".
        switch (currentState) {
            case FirstScreen:
                view.goToContents();
                trackEvent("swipe_up", createResultJson("next"));
                break;
            case Contents:
                view.landing();
                trackEvent("landing", createResultJson("next"));
                break;
            case Landing:
                view.dismissLanding();
                trackEvent("landing_closed", createResultJson("next"));
                break;
            case Unlock:
                view.unlock();
                trackEvent("unlock", createResultJson("next"));
                break;
            case LandingAd:
                // With no landing URL saved, the LandingAd case does nothing, but the step is
                // still marked done below.
                if (preferenceHelper.getLandingUrl() != null) {
                    view.landing(preferenceHelper.getLandingUrl());
                    trackEvent("landing_with_url", createResultJson("next"));
                    if (listener != null) {
                        listener.onInteractiveGuideComplete();
                    }
                }
                break;
            default:
                break;
        }
        // This runs for every state, so the current step is recorded as done even when the switch
        // did nothing.
        markStepDone(currentState.getValue());
    }

    @Override
    public void closeButtonClicked() {
        view.hideGuides();
        trackEvent("exit", createResultJson("close"));
        closed = true;
    }

    @Override
    public void imageClicked() {
        if (currentState == MigrationInteractiveGuideState.LandingAd) {
            // Clicking the image only opens the landing in LandingAd and only when a URL is saved;
            // in every other case nothing happens.
            if (preferenceHelper.getLandingUrl() != null) {
                view.landing(preferenceHelper.getLandingUrl());
                trackEvent("landing_with_url", createResultJson("creative"));
                if (listener != null) {
                    listener.onInteractiveGuideComplete();
                }
            }
        }
    }

    @Override
    public InteractiveGuideContract.AnimationType getAnimationType(int index) {
        // The index has to be within the injected list, or `List.get` throws
        // `IndexOutOfBoundsException`.
        return animationTypes.get(index);
    }

    @Override
    public boolean shouldConsumeUnlock() {
        // The unlock gesture is consumed only in Unlock, where `onUnlock` advances the guide.
        return currentState == MigrationInteractiveGuideState.Unlock;
    }

    @Override
    public void fetchPromotion() {
        fetchPromotionUsecase.execute(new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // This assumes the use case delivers a `Promotion` or null; any other type fails
                // the cast.
                handlePromotion((Promotion) data);
            }

            void handlePromotion(Promotion promotion) {
                final MigrationInteractiveGuideState state = MigrationInteractiveGuideState.LandingAd;
                // A missing or zero-amount promotion falls back to the default LandingAd text, the
                // same as a failed request.
                if (promotion == null || promotion.getAmount() == 0) {
                    view.setDescriptionForStep(state.getValue(), defaultStepDescriptions.get(state));
                    return;
                }

                // Map the domain promotion to its presentation model
                PromotionModel promotionModel = promotionMapper.transform(promotion);
                String stepDescription = stepDescriptions.get(state);
                if (stepDescription != null) {
                    // The placeholder is replaced with the mapped amount, so the template "Earn
                    // __reward__ points" with amount 50 becomes "Earn 50 points". If there is no
                    // template for LandingAd, the description is left as it is.
                    stepDescription = stepDescription.replace("__reward__", String.valueOf(promotionModel.getAmount()));
                    view.setDescriptionForStep(state.getValue(), stepDescription);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.setDescriptionForStep(MigrationInteractiveGuideState.LandingAd.getValue(), defaultStepDescriptions.get(MigrationInteractiveGuideState.LandingAd));
            }
        });
    }

    @Override
    public void setListener(LockerInteractiveGuideListener listener) {
        this.listener = listener;
    }

    /**
     * Saves `doneStep` only when it is higher than the stored step, so saved progress never goes
     * backwards. The listener is still notified on every call, including repeats of the same step.
     */
    private void markStepDone(int doneStep) {
        if (doneStep > preferenceHelper.getStep()) {
            preferenceHelper.setStep(doneStep);
        }

        if (listener != null) {
            listener.onInteractiveGuideStepDone(doneStep);
        }
    }

    /**
     * Maps the last completed state to the one to resume at: FirstScreen goes to Contents,
     * Contents and Landing go to Unlock, and Unlock and LandingAd go to LandingAd. Any other state
     * restarts at FirstScreen.
     */
    private MigrationInteractiveGuideState mapToNextState(@NonNull MigrationInteractiveGuideState state) {
        switch (state) {
            case FirstScreen:
                return MigrationInteractiveGuideState.Contents;
            case Contents:
            case Landing:
                return MigrationInteractiveGuideState.Unlock;
            case Unlock:
            case LandingAd:
                return MigrationInteractiveGuideState.LandingAd;
            default:
                return MigrationInteractiveGuideState.FirstScreen;
        }
    }

    /**
     * This is package-private rather than private so tests can intercept the analytics calls.
     */
    @VisibleForTesting
    void trackEvent(String eventName, JSONObject dataJson) {
        Analytics.trackEvent(Analytics.Type.TUTORIAL, eventName, dataJson);
    }

    private JSONObject createResultJson(String result) {
        // The cast to Integer selects the two-argument overload, so the JSON carries no "step"
        // key.
        return createResultJson(result, (Integer) null);
    }

    /**
     * Null arguments are left out rather than stored. If `put` throws, the error is logged and the
     * object is returned holding whatever was added before the failure.
     */
    private JSONObject createResultJson(String result, Integer step) {
        JSONObject dataJson = new JSONObject();

        try {
            if (result != null) {
                dataJson.put("result", result);
            }
            if (step != null) {
                dataJson.put("step", step);
            }
        } catch (JSONException e) {
            LogHelper.e(TAG, e);
        }

        return dataJson;
    }
}
