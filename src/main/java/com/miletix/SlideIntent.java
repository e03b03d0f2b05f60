/*
 * Builds intents and URIs under the "slide" scheme, plus a plain-text share intent. getViewIntent
 * wraps getUri in an ACTION_VIEW intent, and getUriBuilder builds the same URI as a builder.
 * Action strings and path keys are shared constants for callers.
 */
package com.miletix;

import android.content.Intent;
import android.net.Uri;

public class SlideIntent {
    public static final String ACTION_NOTIFICATION_CHANGED = "com.miletix.NOTIFICATION_CHANGED";
    public static final String CLEAR_NOTIFICATION = "com.miletix.CLEAR_NOTIFICATION";
    public static final String CANCEL_NOTIFICATION = "com.miletix.CANCEL_NOTIFICATION";

    public static final String KEY_PAGE = "page";
    public static final String KEY_START = "start";
    public static final String KEY_TUTORIAL = "tutorial";
    public static final String KEY_HOME = "home";

    public static final String KEY_OFFERWALL = "offerwall";
    public static final String KEY_LOCKSCREEN = "lockscreen";

    public static final String KEY_MODE = "mode";
    public static final String KEY_NAME = "name";

    public static final String KEY_NOTI_ID = "notiId";

    public static Intent getViewIntent(String... path) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, getUri(path));
        // Limiting the intent to this app's package keeps other apps from resolving it. It needs
        // SlideAppHolder to already hold a context.
        viewIntent.setPackage(SlideAppHolder.get().getContext().getPackageName());
        return viewIntent;
    }

    public static Uri getUri(String... path) {
        // The constructor argument is only a starting capacity, and the builder grows as segments
        // are appended.
        StringBuilder builder = new StringBuilder(path.length);
        for (String item : path) {
            builder.append('/').append(item);
        }

        return Uri.parse("slide:/" + builder.toString());
    }

    public static Uri.Builder getUriBuilder(String... path) {
        StringBuilder builder = new StringBuilder(path.length);
        for (String item : path) {
            builder.append('/').append(item);
        }

        return Uri.parse("slide:/" + builder.toString()).buildUpon();
    }

    public static Intent getShareIntent(String subject, String html) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, html);

        // NEW_TASK lets the intent start from a non-activity context, and with it CLEAR_TASK
        // clears that task first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;
    }
}
