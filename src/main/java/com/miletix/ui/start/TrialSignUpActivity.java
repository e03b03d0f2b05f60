/*
 * Screen offering a guest trial. The start button resolves the advertising id and, in that
 * callback, posts "/guestSignIn". The server code chooses what follows: success stores the
 * account, fetches config when a session key exists, then opens the start screen. An existing
 * email or Facebook account gets its own dialog, an exclusive-app account gets the server message,
 * and anything else shows an error snackbar. The views and clicks are bound by a subclass.
 */
package com.miletix.ui.start;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.network.ConfigRequestManager;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.ServerCode;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.GuestSignInEmailResponse;
import com.miletix.network.protocols.SignInResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.base.SlideAnimationActivity;
import com.miletix.util.AdIdProvider;
import com.miletix.util.AnalyticsUtil;

public class TrialSignUpActivity extends SlideAnimationActivity {

    public static final String TAG = TrialSignUpActivity.class.getSimpleName();


    TextView descriptionText;

    TextView cancelButton;


    TextView startTrialButton;


    //----------------------------------------------------------------------------------------------
    // Activity
    //----------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar is hidden only when the theme provides one.
            actionBar.hide();
        }
    }

    //----------------------------------------------------------------------------------------------
    // Button click events
    //----------------------------------------------------------------------------------------------
    void closeScreen() {
        finish();
    }

    void startTrial() {
        requestGuestSignIn();
    }

    //----------------------------------------------------------------------------------------------
    // In-app login helper
    //----------------------------------------------------------------------------------------------

    private void showEmailAccountDialog(String email) {
        new EmailAccountDialog(this, email).show();
    }

    private void showFacebookAccountDialog() {
        new FacebookAccountDialog(this).show();
    }

    //----------------------------------------------------------------------------------------------
    // API Request
    //----------------------------------------------------------------------------------------------
    private void requestGuestSignIn() {
        AdIdProvider adIdProvider = new AdIdProvider();
        // The request is sent only from the ad-id callback. The id and the tracking flag are
        // logged but not added to the request.
        adIdProvider.fetchAdId(new AdIdProvider.AdIdListener() {
            @Override
            public void onAdIdResolved(String adId, boolean isLimitAdTrackingEnabled) {
                Logger.info(TAG, String.format("Ad id loaded : %s // isLimitAdTrackingEnabled : %s", adId, Boolean.toString(isLimitAdTrackingEnabled)));
                SlideHttpRequest.getHttpTaskBuilder("/guestSignIn")
                        .showProgress(TrialSignUpActivity.this, getString(R.string.loading))
                        .build()
                        .post(new HttpRequest.NetResponseHandler() {
                            @Override
                            public void onResponse(int reqId, DefaultHttpResponse res) {
                                ServerCode serverResult = res.getServerCode();
                                // Each server code gets its own path.
                                switch (serverResult) {
                                    case SUCCESS:
                                        SignInResponse response = SlideAppHolder.getInstance().getGson().fromJson(res.getResult(), SignInResponse.class);
                                        handleSignIn(response);
                                        break;
                                    case ALREADY_REGISTERED_VIA_EMAIL:
                                        // The result carries the account's email, which the dialog
                                        // puts into its description and login link.
                                        GuestSignInEmailResponse emailResponse = SlideAppHolder.getInstance().getGson().fromJson(res.getResult(), GuestSignInEmailResponse.class);
                                        showEmailAccountDialog(emailResponse.getEmail());
                                        break;
                                    case ALREADY_REGISTERED_VIA_FACEBOOK:
                                        showFacebookAccountDialog();
                                        break;
                                    case ALREADY_REGISTERED_VIA_EXCLUSIVE_APP:
                                        UiUtils.showMessageDialog(TrialSignUpActivity.this, res.getMessage());
                                        break;
                                    default:
                                        // The error snackbar is anchored to the layout_content
                                        // view.
                                        UiUtils.showErrorSnackbar(res, findViewById(R.id.layout_content));
                                        break;
                                }
                            }
                        });

            }
        });
    }

    void onSignInComplete() {
        // The buzz screen is activated before the start screen opens. finish then removes this
        // screen from the back stack.
        SlideAppHolder.getInstance().activateBuzzScreen();
        UiUtils.openStart(this);
        finish();
    }

    void handleSignIn(SignInResponse res) {

        // Sets the initial analytics properties with true on this guest path, where the Facebook
        // trial path passes false.
        AnalyticsUtil.setInitialUserProperties(this, true);
        SlidePreferences.updateAccount(res);
        // With a session key, completion waits for the config callback. Without one it happens at
        // once.
        if (SlidePreferences.getSlideSessionKey() != null) {
            new ConfigRequestManager(this).fetchConfig(SlidePreferences.getSlideSessionKey(), new ConfigRequestManager.ConfigListener() {
                @Override
                public void onResponse() {
                    onSignInComplete();
                }
            });
        } else {
            onSignInComplete();
        }
    }

}
