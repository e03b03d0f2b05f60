package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Reads the Google advertising id off the main thread and reports on the main thread: the id,
 * a failure when Google Play services are missing, or a passing error worth retrying soon.
 */
class AdvertisingIdClientAsyncTask extends AsyncTask<Void, Void, AdvertisingIdClient.Info> {
    interface TaskListener {
        void onSuccess(AdvertisingIdClient.Info info);

        void onFail();

        void onTempError();
    }

    private final Context context;
    private final TaskListener listener;
    private boolean tempError = false;

    AdvertisingIdClientAsyncTask(Context context, TaskListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected AdvertisingIdClient.Info doInBackground(Void... voids) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException | GooglePlayServicesRepairableException e) {
            tempError = true;
            return null;
        } catch (GooglePlayServicesNotAvailableException | RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(AdvertisingIdClient.Info info) {
        if (info != null) {
            listener.onSuccess(info);
        } else if (tempError) {
            listener.onTempError();
        } else {
            listener.onFail();
        }
    }
}
