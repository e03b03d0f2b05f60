/*
 * Start screen fragment that, on each resume, fetches urgent notices, shows them one at a time in
 * dialogs, and then loads the current user via /me to move on. onResume calls /getUrgentNotice.
 * processNotices filters the reply through collectNotices into pendingNotices and calls
 * showNotice. Its buttons lead to handleNoticeAction, which records once-only notices, opens the
 * button's link and calls processNotices(null) for the next notice. With an empty queue
 * requestMe(false) runs and MeResponseHandler ends the flow. Facebook login turns a token into a
 * register deep link.
 */
package com.miletix.ui.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.miletix.IntentFactory;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.model.Me;
import com.miletix.model.UrgentNotice;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.GetUrgentNotice;
import com.miletix.ui.UiUtils;
import com.miletix.util.DeviceInfo;
import com.miletix.util.ScreenMetrics;
import com.miletix.util.StringUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public class StartFragment extends Fragment {

  ViewGroup contentLayout;
  TextView passwordText;
  TextView emailText;
  TextView birthdayText;
  TextView maleText;

  androidx.appcompat.app.AlertDialog dialog;
  CallbackManager callbackManager;
  /**
   * Notices still to show; showNotice polls one from the head each time, and MeResponseHandler
   * checks it to choose between more notices and going home.
   */
  Queue<UrgentNotice> pendingNotices = new LinkedList<>();
  /**
   * Numbers, as strings, of once-only notices the user already acted on; reloaded from preferences
   * in onResume and written back in handleNoticeAction.
   */
  Set<String> readNoticeIds = new HashSet<>();

  /**
   * Extract urgent notices from response and preload their images.
   *
   * @param response Response from urgent notice api.
   * @return queue of notices.
   */
  private Queue<UrgentNotice> collectNotices(GetUrgentNotice response) {
    // A single urgentNotice takes precedence: when present the urgentNotices list is ignored, and
    // that notice is queued unless its number was already read.
    Queue<UrgentNotice> queue = new LinkedList<>();
    UrgentNotice urgentNotice = response.getUrgentNotice();
    if (urgentNotice != null) {
      if (!readNoticeIds.contains(String.valueOf(urgentNotice.getNo()))) {
        queue.add(urgentNotice);
      }
    } else if (response.getUrgentNotices() != null) {
      for (UrgentNotice notice : response.getUrgentNotices()) {
        // A notice whose first or second link contains the lockscreen deep link is held back until
        // the tutorial is done; e.g. such a notice while KEY_TUTORIAL_SHOWN is false is skipped in
        // this pass.
        boolean needShowInTutorial = (!StringUtil.isEmpty(notice.getLink()) && notice.getLink()
            .contains(IntentFactory.buildDeepLink("lockscreen").toString())) || (
            !StringUtil.isEmpty(notice.getLink2()) && notice.getLink2()
                .contains(IntentFactory.buildDeepLink("lockscreen").toString()));
        boolean isTutorialDone = SlidePreferences.getBoolean("KEY_TUTORIAL_SHOWN",
            false);
        if (!needShowInTutorial || isTutorialDone) {
          if (!readNoticeIds.contains(String.valueOf(notice.getNo()))) {
            queue.add(notice);
          }
        }
      }
    }

    // preload images for popups.
    for (UrgentNotice notice : queue) {
      // Only queued notices with an upper image URL are fetched, so showNotice's image dialog can
      // reuse Glide's cached copy.
      if (!StringUtil.isEmpty(notice.getUpperImageUrl())) {
        Glide.with(getContext()).load(notice.getUpperImageUrl()).preload();
      }
    }

    return queue;
  }

  /**
   * Posts the session key to /me; with showUrgentNotices true the handler shows pendingNotices
   * after loading the user, with false it opens home.
   */
  final void requestMe(final boolean showUrgentNotices) {
    SlideHttpRequest.getHttpTaskBuilder("/me")
        .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
        .build()
        .post(new MeResponseHandler(this, showUrgentNotices));
  }

  final void showNotice(Queue<UrgentNotice> pendingNotices) {
    Me me = SlideAppHolder.getInstance().getMe();
    // Without a loaded user the notice waits: /me is requested with notices on, and its handler
    // calls back into showNotice once the user is stored.
    if (me == null) {
      requestMe(true);
      return;
    }
    Activity activity = getActivity();
    // Removes the notice from the queue before showing it, so the next processNotices(null) moves
    // on to the following one.
    final UrgentNotice notice = pendingNotices.poll();
    final View view = View.inflate(activity, R.layout.view_urgent_notice, null);
    // A notice with neither title nor content is shown as a picture only, with logo and text
    // hidden; otherwise the image view is hidden and the text gets 20dp padding.
    final boolean isImageDialog =
        StringUtil.isEmpty(notice.getTitle()) && StringUtil.isEmpty(notice.getContent());
    if (isImageDialog) {
      view.findViewById(R.id.logoIcon)
          .setVisibility(View.GONE);
      view.findViewById(R.id.textTitle)
          .setVisibility(View.GONE);
      view.findViewById(R.id.textContent)
          .setVisibility(View.GONE);
    } else {
      int px = Math.round(ScreenMetrics.dpToPx(20));
      view.setPadding(px, px, px, px);
      view.findViewById(R.id.dialogImage)
          .setVisibility(View.GONE);
      TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
      textTitle.setText(notice.getTitle());
      TextView textContent = (TextView) view.findViewById(R.id.textContent);
      textContent.setText(notice.getContent());
    }

    // Not cancelable, so the notice can only be left through a button, and each button goes
    // through handleNoticeAction.
    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity).setCancelable(false)
        .setView(view)
        .setPositiveButton(notice.getButtonText(), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            handleNoticeAction(notice, notice.getLink());
          }
        });

    // The second button exists only when the notice has a second label; its action uses link2.
    if (!StringUtil.isEmpty(notice.getButtonText2())) {
      builder.setNegativeButton(notice.getButtonText2(), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          handleNoticeAction(notice, notice.getLink2());
        }
      });
    }

    dialog = builder.create();
    if (isImageDialog) {
      // Window features must be requested before the dialog is shown, hence between create and
      // show.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setOnShowListener(new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
          // The image view is looked up once the dialog is showing, so the image loads only after
          // the dialog's window exists.
          final ImageView dialogImage = dialog.findViewById(R.id.dialogImage);
          RequestBuilder<Bitmap> request = Glide.with(getContext())
              .asBitmap();
          request.load(Uri.parse(notice.getUpperImageUrl()));
          request.apply(new RequestOptions().fitCenter());
          request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
              super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(Bitmap resource,
                Transition<? super Bitmap> glideAnimation) {
              dialogImage.setImageBitmap(resource);
              Point wi = DeviceInfo.getScreenSize(activity);
              // Width is the screen width less 80dp and height keeps the bitmap's aspect ratio;
              // e.g. on a 1080px screen where dpToPx(80) returns 240, w = 840, and an 800x400
              // bitmap gets h = 840*400/800 = 420.
              float w = wi.x - ScreenMetrics.dpToPx(80);
              float h = w * resource.getHeight() / resource.getWidth();
              LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Math.round(w), Math.round(h));
              dialogImage.setLayoutParams(params);
              dialogImage.setScaleType(ImageView.ScaleType.FIT_START);
            }
          });
        }
      });
    } else {
      dialog.setIcon(R.drawable.icn_popup_logo);
    }
    dialog.show();
  }

  void setUpFacebookLogin() {
    // Logs out any earlier Facebook session so the next login starts fresh; onActivityResult
    // relies on the callbackManager created here to deliver results to loginCallback.
    callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().logOut();
    LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
  }

  void openRegister() {
    getActivity().startActivity(IntentFactory.createViewIntent("register"));
  }

  void checkFacebookSession() {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();

    // No token or an expired one hides the content and starts a new login; a valid token is stored
    // encrypted and used right away to open registration.
    if (accessToken == null || accessToken.isExpired()) {
      if (contentLayout != null) {
        contentLayout.setVisibility(View.INVISIBLE);
      }
      startFacebookLogin();
    } else {
      SlidePreferences.setStringEncrypt("KEY_FACEBOOK_TOKEN", accessToken.getToken());
      handleFacebookToken(accessToken);
    }
  }

  void finishActivity() {
    Activity activity = getActivity();
    if (activity != null && !activity.isFinishing()) {
      activity.finish();
    }
  }

  void openLogin() {
    getActivity().startActivity(IntentFactory.createViewIntent("login"));
  }

  void openTrial() {
    getActivity().startActivity(IntentFactory.createViewIntent("trial"));
  }

  void openRegisterWithToken(String accessToken) {
    Uri.Builder builder = IntentFactory.buildDeepLinkBuilder("register");
    builder.appendQueryParameter("token", accessToken);
    Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
    // Restricting the intent to this app's package keeps the register deep link from resolving to
    // another app.
    intent.setPackage(SlideAppHolder.getInstance().getContext().getPackageName());
    getActivity().startActivity(intent);
  }

  void handleNoticeAction(UrgentNotice notice, String url) {
    if (notice == null) {
      return;
    }
    Activity activity = getActivity();
    if (activity != null && !activity.isFinishing()) {
      // Only notices with a positive number that are flagged once are remembered; the whole set is
      // saved, so collectNotices filters this notice out on later resumes.
      if (notice.getNo() > 0 && notice.isOnce()) {
        readNoticeIds.add(String.valueOf(notice.getNo()));
        SlidePreferences.edit()
            .putStringSet("KEY_ALREADY_READ_NOTICES", readNoticeIds)
            .apply();
      }
      if (!StringUtil.isEmpty(url)) {
        // Offerwall links are blocked while the lockscreen is inactive or snoozed; the alert
        // replaces navigation, but processNotices still runs after it.
        if (url.contains(IntentFactory.buildDeepLink("offerwall").toString()) &&
            (!BuzzScreen.getInstance().isActivated() || BuzzScreen.getInstance().isSnoozed())) {
          // do not move to any offerwall, show alert dialog.
          new AlertDialog.Builder(activity).setMessage(R.string.enable_lockscreen_first)
              .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              })
              .create()
              .show();
        } else {
          // The bare link "finish" (any case) only closes the activity; any other link is opened,
          // and if it also contains "finish" the activity closes after it and no further notice is
          // shown.
          if (!"finish".equalsIgnoreCase(url)) {
            UiUtils.openUrl(activity, url);
          }
          if (url.contains("finish")) {
            activity.finish();
            return;
          }
        }
      }
      // Reached for empty links and for links without "finish", so the next queued notice, or /me
      // when none is left, follows.
      processNotices(null);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Keeps a notice dialog from staying on screen after the fragment is destroyed.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Logger.debug("StartFragment", "onResume");

    final String sessionKey = SlidePreferences.getSlideSessionKey();
    // Reloaded on each resume so notices marked read earlier, even in past sessions, stay
    // filtered.
    readNoticeIds = SlidePreferences.getStringSet("KEY_ALREADY_READ_NOTICES",
        new HashSet<String>());
    Logger.info("StartFragment", "SessionKey : " + (sessionKey != null ? "present" : "null"));
    // Sign-up from trial mode: the content is hidden, only the gender option is shown, and no
    // notices are fetched.
    if (SlideAppHolder.getInstance().getMe() != null &&
        SlideAppHolder.getInstance().getMe().isTrialMode() && getArguments() != null &&
        getArguments().getBoolean("signup_from_trial")) {
      Logger.debug("StartFragment", "onResume : Sign up from trial mode");
      if (contentLayout != null) {
        contentLayout.setVisibility(View.GONE);
      }
      passwordText.setVisibility(View.GONE);
      birthdayText.setVisibility(View.GONE);
      maleText.setVisibility(View.VISIBLE);
    } else {
      if (contentLayout != null) {
        contentLayout.setVisibility(View.VISIBLE);
      }

      SlideHttpRequest.getHttpTaskBuilder("/getUrgentNotice")
          .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
          .build()
          .post(GetUrgentNotice.class, new HttpRequest.ResponseHandler<GetUrgentNotice>() {
            @Override
            public void onSuccess(int statusCode, GetUrgentNotice responseObj, String responseStr) {
              // A parsed reply enters the notice flow; an empty reply or a failure falls back to
              // /me when a session key existed at resume time, and clears the session otherwise.
              if (responseObj != null) {
                processNotices(responseObj);
              } else {
                if (sessionKey != null) {
                  requestMe(true);
                } else {
                  clearSession();
                }
              }
            }

            @Override
            public void onFail(int statusCode, DefaultHttpResponse response, Throwable e) {
              if (sessionKey != null) {
                requestMe(true);
              } else {
                clearSession();
              }
            }
          });
    }
  }

  void clearSession() {
    SlidePreferences.setSlideSessionKey(null);
    if (contentLayout != null) {
      contentLayout.setVisibility(View.GONE);
    }
  }

  void handleFacebookToken(AccessToken token) {
    if (token != null) {
      Logger.info("StartFragment", String.format("Access Token: %s", token));
      openRegisterWithToken(token.getToken());
    } else {
      // A null token logs the user out and clears the saved Facebook token.
      SlideAppHolder.getInstance().logout(getActivity(), true);
      SlidePreferences.edit()
          .putString("KEY_FACEBOOK_TOKEN", null)
          .apply();
    }
  }

  void processNotices(GetUrgentNotice response) {
    Activity activity = getActivity();
    if (activity != null && !activity.isFinishing()) {
      // Any dialog still open is closed first, so the dialog field refers to at most one showing
      // notice.
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }

      // A null response keeps the existing queue, which is how handleNoticeAction advances to the
      // next notice.
      if (response != null) {
        pendingNotices = collectNotices(response);
      }

      if (pendingNotices.size() > 0) {
        showNotice(pendingNotices);
      } else {
        requestMe(false);
      }
    }
  }

  FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
    @Override
    public void onSuccess(LoginResult loginResult) {
      if (contentLayout != null) {
        contentLayout.setVisibility(View.GONE);
      }

      // Permissions refused in this login are stored as JSON before the token is handled.
      Set<String> declinedPermissions = loginResult.getRecentlyDeniedPermissions();
      SlidePreferences.edit()
          .putString("KEY_FACEBOOK_DECLINED_PERMISSIONS",
              new Gson().toJson(declinedPermissions))
          .apply();

      handleFacebookToken(loginResult.getAccessToken());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
      if (contentLayout != null) {
        contentLayout.setVisibility(View.GONE);
      }

      // If the Facebook app is installed, its profile screen opens with a toast; getPackageInfo
      // throws when it is missing, and that or any other exception is only logged.
      if (error != null) {
        try {
          getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
          Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile"));
          startActivity(fbIntent);
          SlideAppHolder.getInstance()
              .showToastFromResource(R.string.com_facebook_loginview_logged_in_using_facebook);
        } catch (Exception e) {
          Logger.logException(e);
        }
      }
    }
  };

  void startFacebookLogin() {
    // Asks only for public profile and email; the result reaches loginCallback through
    // onActivityResult.
    LoginManager.getInstance()
        .logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
  }

}
