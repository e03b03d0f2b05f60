/*
 * Lazily builds one shared OkHttpClient with a RequestInterceptor and returns it on later calls.
 */
package network;

import android.content.Context;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    private static OkHttpClient client = null;

    public static OkHttpClient getClient(Context context) {
        // A null context before the first build returns null and builds nothing.
        if (client == null && context != null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInterceptor(context.getApplicationContext()))
                    .build();
        }

        return client;
    }
}
