/*
 * Builds the app's outgoing intents and its deep-link URIs. Deep links come from path segments
 * joined under the slide scheme, and createViewIntent wraps one in a view intent aimed only at
 * this app's own package.
 */
package com.miletix;

import android.content.Intent;
import android.net.Uri;

public class IntentFactory
{
	public static Intent createShareIntent(String title, String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Both flags start a new task and clear any existing one, so the share chooser opens in a
		// fresh task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return intent;
	}

	public static Uri buildDeepLink(String... segments)
	{
		StringBuilder builder = new StringBuilder(segments.length);
		for(String seg : segments) {
			builder.append('/').append(seg);
		}
		return Uri.parse("slide:/" + builder.toString());
	}

	public static Uri.Builder buildDeepLinkBuilder(String... segments)
	{
		StringBuilder builder = new StringBuilder(segments.length);
		for(String seg : segments) {
			builder.append('/').append(seg);
		}
		// Same URI as buildDeepLink, returned as a builder so callers can append query parameters.
		return Uri.parse("slide:/" + builder.toString()).buildUpon();
	}


	public static Intent createViewIntent(String... segments)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, buildDeepLink(segments));
		// Limiting the intent to this package keeps other apps that register the slide scheme from
		// handling it.
		intent.setPackage(SlideAppHolder.getInstance2().getContext().getPackageName());
		return intent;
	}
}
