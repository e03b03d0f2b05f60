/*
 * Reacts to a package broadcast by looking up the ad stored for that package name and, if one
 * exists, reporting a conversion with the session key, ad id and serving id. The reply comes back
 * to onHttpResponse on this receiver.
 */
package com.miletix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miletix.Prefs;
import com.miletix.model.Ad;
import com.miletix.network.HttpTask;
import com.miletix.network.NetResponse;
import com.miletix.network.SlideHttpTask;

public class PackageEventReceiver extends BroadcastReceiver implements HttpTask.NetHttpCallback {

	HttpTask task;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Uri uri = intent.getData();
        // For a package data URI such as "package:com.example.app", the scheme-specific part is
        // the package name "com.example.app".
        String packageName = uri.getEncodedSchemeSpecificPart();

        Ad ad = Prefs.getAdForPackage(packageName);

        // Packages with no stored ad send nothing.
        if (ad != null) {
            task = SlideHttpTask.getHttpTaskBuilder(SlideHttpTask.PATH_CONVERT)
                    .addParam("sessionKey", Prefs.getSessionKey())
                    .addParam("adId", ad.getId())
                    .addParam("servingId", ad.getServingId())
                    .build();
            task.execute(this);
        }
    }

	@Override
	public void onHttpResponse(int requestId, NetResponse response) {
		switch (response.getCode()) {
		
		}
	}
	
}
