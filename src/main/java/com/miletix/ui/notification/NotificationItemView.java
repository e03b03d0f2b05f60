/*
 * Renders one StatusBarNotification as a row with icon, title, text and time, and also serves as a
 * container the activity fills by hand through its getters. bind reads title, text and timestamp
 * from the notification's extras, while bindIcon chooses between the large bitmap and the small
 * icon, which loadAppIcon loads from the posting app's resources. The child view fields must be
 * assigned before bind, since every step dereferences them.
 */
package com.miletix.ui.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.logging.Logger;
import com.miletix.util.StringUtil;

import java.text.DateFormat;

public class NotificationItemView extends FrameLayout{
	FrameLayout contentFrame;
	FrameLayout iconFrame;
	ImageView icon;
	ImageView smallIcon;
	TextView title;
	TextView timeText;
	TextView textText;
	TextView textSub;
	LinearLayout groupExtra;
	/**
	 * One drawable instance, loaded in the constructor and set as the background of both icon
	 * views.
	 */
	GradientDrawable iconBackground;
	/**
	 * Uses the default locale's short time style, so only the time of day is shown.
	 */
	DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
	
	public NotificationItemView(Context context, AttributeSet attrs){
		super(context, attrs);
		
		setBackgroundColor(0xFF060606);
		
		iconBackground = (GradientDrawable) getResources().getDrawable(R.drawable.bg_notification_icon);
	}

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    void bindIcon(StatusBarNotification notification, Bundle extras){
		// The small icon is a resource id inside the posting app; 0 means none and hides the whole
		// icon frame.
		int iconId = extras.getInt(Notification.EXTRA_SMALL_ICON);
		
		Object largeIcon = extras.getParcelable(Notification.EXTRA_LARGE_ICON);
		Bitmap largeBitmap = largeIcon instanceof Bitmap ? (Bitmap) largeIcon : null;
		
		// With both icons, the large bitmap fills the main view with no background and the app's
		// small icon sits on the round background as a badge; with only the small icon, it takes
		// the main view.
		if(iconId > 0){
			if(largeBitmap != null){
				icon.setImageBitmap(largeBitmap);
				icon.setBackgroundResource(0);
				
				loadAppIcon(notification.getPackageName(), iconId, smallIcon);
				smallIcon.setBackgroundDrawable(iconBackground);
			}else{
				loadAppIcon(notification.getPackageName(), iconId, icon);
				smallIcon.setBackgroundDrawable(iconBackground);
				icon.setBackgroundDrawable(iconBackground);
			}
			
			iconFrame.setVisibility(View.VISIBLE);
		}else{
			iconFrame.setVisibility(View.GONE);
		}
	}

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void bind(StatusBarNotification notification){
		Notification platformNotification = notification.getNotification();
		
		Bundle extras = platformNotification.extras;
		
		bindIcon(notification, extras);
		
		title.setText(extras.getCharSequence(Notification.EXTRA_TITLE));
		
		CharSequence temp = extras.getCharSequence(Notification.EXTRA_TEXT);
		
		// The text is copied with its spans and covered by a full-length span in the view's
		// current text color, so all of it shows in that color.
		if(StringUtil.isEmpty(temp)){
			textText.setText(null);
		}else{
			SpannableString span = new SpannableString(temp);
			span.setSpan(new ForegroundColorSpan(textText.getCurrentTextColor()), 0, span.length(), 0);
			
			textText.setText(span);
		}

        // A when of 0 or less leaves the time blank instead of formatting the epoch.
        final long when = platformNotification.when;

		timeText.setText(when > 0 ? timeFormat.format(when) : null);
	}

    /**
     * Icon ids belong to the posting package, so they are resolved against that app's Resources;
     * if the package is not found the error is logged and the view keeps its previous image.
     */
    void loadAppIcon(String packageName, int iconId, ImageView imageView){
		try {
			PackageManager pkgManager = getContext().getPackageManager();
			
			Resources pkgRes = pkgManager.getResourcesForApplication(packageName);
			
			Drawable iconDrawable = pkgRes.getDrawable(iconId);
			
			if(iconDrawable != null){
				imageView.setImageDrawable(iconDrawable);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logException(e);
		}
	}

    public LinearLayout getGroupExtra() {
        return groupExtra;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getTextSub() {
        return textSub;
    }

    public TextView getTextText() {
        return textText;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
