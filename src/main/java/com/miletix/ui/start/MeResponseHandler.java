/*
 * Handles the reply to the /me request sent by StartFragment.requestMe and decides where the start
 * screen goes next. On success the result is parsed with the shared Gson into a Me and stored on
 * SlideAppHolder. If withNotices is set and the fragment still has queued notices, those are
 * shown; otherwise home opens and the activity finishes. An invalid session key shows an error and
 * resets. Any other server code offers a dialog whose Retry button, through RetryDialogListener,
 * repeats the request with the same flag, and whose Cancel finishes the activity.
 */
package com.miletix.ui.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.model.Me;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.ui.UiUtils;

class MeResponseHandler implements HttpRequest.NetResponseHandler {

  final StartFragment fragment;
  final boolean withNotices;

  MeResponseHandler(StartFragment fragment, boolean withNotices) {
    this.fragment = fragment;
    this.withNotices = withNotices;
  }

  @Override
  public void onResponse(int responseCode, DefaultHttpResponse defaultResponse) {
    switch(defaultResponse.getServerCode()) {
      case SUCCESS: {
        Activity activity = fragment.getActivity();
        // The reply arrives asynchronously, so the fragment may be detached or its activity
        // closing; in that case the user is neither stored nor navigated.
        if (activity != null && !activity.isFinishing()) {
          SlideAppHolder.getInstance().setMe(SlideAppHolder.getInstance().getGson().fromJson(
              defaultResponse.getResult(),
              Me.class));
          if (withNotices && fragment.pendingNotices != null &&
              fragment.pendingNotices.size() > 0) {
            fragment.showNotice(fragment.pendingNotices);
          } else {
            UiUtils.openHome(activity);
            activity.finish();
          }
        }
        break;
      }
      case INVALID_SESSION_KEY:
        UiUtils.showErrorAndReset(fragment.getActivity(), defaultResponse.getMessage());
        break;
      default: {
        final Activity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
          new AlertDialog.Builder(activity,
              R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage(fragment.getString(R.string.network_error_retry))
              .setPositiveButton(R.string.retry_button, new RetryDialogListener(this, activity))
              .setNegativeButton(fragment.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  if (!activity.isFinishing()) {
                    activity.finish();
                  }
                }
              })
              .show();
        }
        break;
      }
    }
  }
}
