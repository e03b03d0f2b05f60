package com.zenvitec.buzzscreen.sdk.feed.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.snackbar.Snackbar;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;
import com.zenvitec.lib.BuzzLog;

/**
 * Small helpers the feed views share: images sized to their aspect ratio, snackbars, sharing and
 * opening a page in the browser.
 */
public final class FeedUtils {
    private static final String TAG = "FeedUtils";

    private FeedUtils() {
    }

    /**
     * Sizes the view to the image's aspect ratio at the view's current width (the screen width
     * before layout), then loads the image into it.
     */
    public static void loadImageWithAspectRatio(Context context, int width, int height, String imageUrl, ImageView imageView) {
        if (width > 0 && height > 0) {
            int viewWidth = imageView.getWidth() > 0 ? imageView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                params.height = viewWidth * height / width;
                imageView.setLayoutParams(params);
            }
        }
        BuzzScreenImageLoader.getInstance().displayImage(imageUrl, imageView);
    }

    public static void showDefaultSnackbar(View anchor, String message) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void showShareDialog(Context context, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            BuzzLog.e(TAG, e);
        }
    }

    public static void openDefaultBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BuzzLog.e(TAG, e);
        }
    }
}
