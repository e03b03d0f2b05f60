/*
 * Sends one request per task to a URL built with query parameters, but as a POST whose form body
 * holds those parameters, and reports parsed replies to a callback. A Builder gathers the URL,
 * parameters, cache flag and an optional activity, and build() creates the task. execute()
 * optionally shows a non-cancelable progress dialog, may replay a body cached in shared
 * preferences, and then hands the request to the static queue. Each success body is parsed on a
 * new thread into a NetResponse holding retCode, message and result. Static helpers cover a GET
 * whose reply is ignored and a short synchronous read.
 */
package com.miletix.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.b.a.a.m;
import com.b.a.a.n;
import com.b.a.d;
import com.b.a.o;
import com.b.a.p;
import com.b.a.u;
import com.hovans.android.log.LogByCodeLab;
import com.hovans.android.util.StopWatch;
import com.hovans.android.util.StringUtils;
import com.miletix.ContextHolderReceiver;
import com.miletix.Prefs;
import com.miletix.res.ResourceIds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpTask {
    /**
     * Ten seconds in milliseconds; passed as the first argument of the d object given to
     * setRetryPolicy in execute().
     */
    static final int NETWORK_TIMEOUT = 10 * 1000;
    static final String TAG = HttpTask.class.getSimpleName();
    /**
     * Created when the class is first loaded, so ContextHolderReceiver must already hold a context
     * by then; execute() and requestUrl both add their requests to this one instance.
     */
    static final o queue = n.a(ContextHolderReceiver.getInstance().getContext());

    public void setActivityForProgress(Activity activityForProgress) {
        this.activityForProgress = activityForProgress;
    }

    /**
     * Receives the requestId given to execute(), or -1 from the one-argument overload. With
     * caching on, it can be called twice for one execute(): first for the cached body, then again
     * for a fresh body that differs or for a failure.
     */
    public interface NetHttpCallback {
        public void onHttpResponse(int requestId, NetResponse netResponse);
    }

    final Uri uri;
    NetHttpCallback netHttpCallback;
    /**
     * Set by execute() from the cache; the success listener compares fresh bodies against it to
     * avoid a second callback for unchanged data.
     */
    String cachedResult;
    int requestId;
    File file;
    ProgressDialog progressDialog;
    Activity activityForProgress;
    static SharedPreferences sharedPreferences;
    NetResponse netResponse;
    HashMap<String, String> params = new HashMap<>();

    boolean useCache;


    /**
     * With caching on, every non-null body is stored under the full URI string with its query
     * included, so parameters such as a device id or time zone are part of the key. A body equal
     * to the replayed cached one returns early, because the callback already received it.
     */
    p.b_2<String> stringListener = new p.b_2<String>() {

        @Override
        public void onResponse(String response) {
            if (useCache && response != null) {
                getPreferences().edit().putString(uri.toString(), response).apply();
                if (cachedResult != null && cachedResult.equals(response)) {
                    return;
                }
            }
            handleSuccessAsync(response);
        }
    };

    /**
     * A failure produces a NetResponse with only retCode 9999 set, while message and result stay
     * unset. The cause is logged only in debug mode, and nothing else happens when no callback was
     * given.
     */
    p.a_2 errorListener = new p.a_2() {
        @Override
        public void onErrorResponse(u error) {
            netResponse = new NetResponse();
            netResponse.retCode = 9999;
            if (LogByCodeLab.d() && error != null && error.getCause() != null) LogByCodeLab.e(error.getCause());
            if (netHttpCallback != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    ContextHolderReceiver.getInstance().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Throwable t) {
                                        LogByCodeLab.e(t);
                                    }
                                }

                            }
                    );
                }
                netHttpCallback.onHttpResponse(requestId, netResponse);
            }
        }
    };

    HttpTask(Uri uri, boolean useCache) {
        this.uri = uri;
        this.useCache = useCache;
    }

    /**
     * setUrl must come first: addParam appends to the Uri.Builder that setUrl creates, and build()
     * throws without it. Only the first setUrl call counts; later ones are ignored.
     */
    public static class Builder {
        Uri.Builder urlBuilder;
        File file;
        boolean useCache;
        Activity activity;

        public Uri.Builder getUrlBuilder() {
            return urlBuilder;
        }

        public Builder setUrl(String url) {
            if (urlBuilder == null) {
                urlBuilder = Uri.parse(url).buildUpon();
            }

            return this;
        }

        /**
         * The value goes through String.valueOf, so null becomes the text "null"; a repeated name
         * is appended again rather than replaced.
         */
        public Builder addParam(String paramName, Object value) {
            getBuilder().appendQueryParameter(paramName, String.valueOf(value));
            return this;
        }

        public Builder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder showProgress(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Always creates a plain HttpTask, even for builders obtained from BuzzHttpTask; the
         * activity is passed on so that execute() can show the dialog.
         */
        public HttpTask build() {
            if (urlBuilder == null) {
                throw new RuntimeException("URL is not defined!!");
            }

            HttpTask httpTaskObj = new HttpTask(urlBuilder.build(), useCache);
            if (file != null) {
                httpTaskObj.file = file;
            }

            httpTaskObj.activityForProgress = this.activity;
            return httpTaskObj;
        }

        Uri.Builder getBuilder() {
            return this.urlBuilder;
        }
    }

    /**
     * The steps run in this order: post the dialog, replay any cached body on a background thread,
     * then queue the network request, so the callback can see cached data before fresh data.
     * Errors while building or queueing the request are logged as warnings and produce no
     * callback.
     */
    public void execute(final int requestId, NetHttpCallback netHttpCallback) {
        if (LogByCodeLab.d()) StopWatch.startStopWatch(TAG + " - execute()");
        this.requestId = requestId;
        this.netHttpCallback = netHttpCallback;

        if (activityForProgress != null) {
            activityForProgress.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            progressDialog = new ProgressDialog(activityForProgress);
                            progressDialog.setMessage(activityForProgress.getString(ResourceIds.Strings.loading));
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                    }
            );
        }

        if (LogByCodeLab.d()) StopWatch.startStopWatch(TAG + " - execute() useCache");
        // When the key is missing, cachedResult is not set here, and the success listener passes
        // every fresh body on to the callback.
        if (useCache && getPreferences().contains(uri.toString())) {
            if (LogByCodeLab.d()) StopWatch.startStopWatch(TAG + " - execute() useCache getString");
            this.cachedResult = getPreferences().getString(uri.toString(), null);
            if (LogByCodeLab.d()) StopWatch.endStopWatch(TAG + " - execute() useCache getString");
            if (cachedResult != null) {
                if (LogByCodeLab.d()) StopWatch.startStopWatch(TAG + " - execute() useCache handleSuccess");
                handleSuccessAsync(cachedResult);
                if (LogByCodeLab.d()) StopWatch.endStopWatch(TAG + " - execute() useCache handleSuccess");
            }
        }
        if (LogByCodeLab.d()) StopWatch.endStopWatch(TAG + " - execute() useCache");
        if (LogByCodeLab.d()) StopWatch.startStopWatch(TAG + " - execute() AsyncHttpClient");

        try {
            if (LogByCodeLab.d()) StopWatch.startStopWatch(TAG + " - execute() getHttpClient");
            m sr;
            if (LogByCodeLab.d()) StopWatch.endStopWatch(TAG + " - execute() getHttpClient");

            if (LogByCodeLab.d()) LogByCodeLab.d("NetHttpTask.execute - " + uri.toString());
            if (LogByCodeLab.d()) StopWatch.startStopWatch(TAG + " - execute() RequestParams");
            //store parameters
            Set<String> paramNames = getQueryParameterNames(uri);
            if (paramNames != null && !paramNames.isEmpty()) {
                for (String key : paramNames) {
                    // getQueryParameter returns the decoded first value of a name, so for x=1&x=2
                    // only x=1 is sent.
                    params.put(key, uri.getQueryParameter(key));
                }
            }

            if (LogByCodeLab.d()) StopWatch.endStopWatch(TAG + " - execute() RequestParams");

            if (LogByCodeLab.d()) StopWatch.startStopWatch(TAG + " - execute() post");
            // Method 1 is POST; the query string is stripped and sent as form parameters instead.
            sr = new m(1, uri.toString().split("\\?")[0], stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() throws com.b.a.a_2 {
                    // Calls the outer task's overridable getParams() at the moment the request
                    // asks for its body, so a subclass override decides what is sent.
                    final Map<String, String> params = HttpTask.this.getParams();
                    if(LogByCodeLab.d())LogByCodeLab.d(TAG, "getParams() - "+params);
                    return params;
                }
            };

            sr.setRetryPolicy(new d(NETWORK_TIMEOUT, 1,
                    1.0F));
            queue.a(sr);
            if (LogByCodeLab.d()) StopWatch.endStopWatch(TAG + " - execute() post");
        } catch (Throwable e) {
            LogByCodeLab.w(e.getMessage());
        }

        if (LogByCodeLab.d()) StopWatch.endStopWatch(TAG + " - execute() AsyncHttpClient");
        if (LogByCodeLab.d()) StopWatch.endStopWatch(TAG + " - execute()");
    }

    protected Map<String, String> getParams() {
        return this.params;
    }

    static SharedPreferences getPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = Prefs.getSharedPreferences(TAG);
        }
        return sharedPreferences;
    }

    /**
     * Splits the raw encoded query on '&' and takes each segment's text up to its first '=' as the
     * name. Names are decoded only after splitting, so an encoded '&' or '=' inside a name
     * survives. Example: a=1&b&c=%20 yields a, b, c in that order, and a repeated name appears
     * once. An opaque URI gives null, and a URI without a query gives an empty set.
     */
    static Set<String> getQueryParameterNames(Uri uri) {
        if (uri.isOpaque()) {
            return null;
        }

        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        Set<String> names = new LinkedHashSet<>();
        int start = 0;
        // Because this is a do-while, an empty query string still runs once and adds an empty
        // name. A trailing '&' adds none, since start then reaches the length and the loop stops.
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            // This '=' search can run into a later segment; clamping it to end turns a segment
            // without '=' into a bare name, as with b in a=1&b&c=2.
            int separator = query.indexOf('=', start);
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            names.add(Uri.decode(name));
            // Move start past the '&' to the next name.
            start = end + 1;
        } while (start < query.length());
        return Collections.unmodifiableSet(names);
    }

    /**
     * Each call starts its own thread, so parsing and the callback run off the caller's thread; a
     * cached replay and a fresh reply run on separate threads in no fixed order.
     */
    void handleSuccessAsync(final String resString) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                handleSuccess(resString);
            }
        });
        t.start();
    }

    /**
     * Expects a JSON object with an int retCode plus message and result. A missing key or
     * malformed JSON lands in the catch, and an empty body takes the else branch; both give
     * retCode 2. A message or result that is empty or the text "null" stays unset.
     */
    NetResponse handleSuccess(String resString) {
        if (LogByCodeLab.d()) LogByCodeLab.d("NetHttpTask.onSuccess - " + resString);

        try {
            if (!StringUtils.isEmpty(resString)) {
                this.netResponse = new NetResponse();
                JSONObject jsonObject = new JSONObject(resString);
                this.netResponse.retCode = jsonObject.getInt("retCode");
                String tempMessage = jsonObject.getString("message");
                if (!StringUtils.isEmpty(tempMessage) && !tempMessage.equals("null"))
                    this.netResponse.message = tempMessage;
                String tempResult = jsonObject.getString("result");
                if (!StringUtils.isEmpty(tempResult) && !tempResult.equals("null"))
                    this.netResponse.result = tempResult;
            } else {
                this.netResponse = new NetResponse();
                this.netResponse.retCode = 2;
            }
        } catch (Exception e) {
            this.netResponse = new NetResponse();
            this.netResponse.retCode = 2;
            LogByCodeLab.e(e);
        } finally {
            // Reached on every path, so the callback runs once per handled body, on this worker
            // thread.
            if (netHttpCallback != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    ContextHolderReceiver.getInstance().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        LogByCodeLab.e(e);
                                    }
                                }

                            }
                    );
                }
                netHttpCallback.onHttpResponse(requestId, this.netResponse);
            }
        }
        return netResponse;
    }

    @Override
    public String toString() {
        return uri.toString();
    }

    public void execute(NetHttpCallback netHttpCallback) {
        this.execute(-1, netHttpCallback);
    }

    /**
     * Queued without listeners; the call returns at once, and only errors from creating or
     * queueing the request are logged.
     */
    public static void requestUrl(String urlString) {
        try {
            // Method 0 is GET; the response is ignored.
            m sr = new m(0, urlString, null, null);
            queue.a(sr);
        } catch (Throwable e) {
            LogByCodeLab.e(e);
        }
    }

    /**
     * Synchronous: blocks until connect and read finish, so on Android it cannot run on the main
     * thread. The status code is only logged; HttpURLConnection.getInputStream throws for error
     * statuses, and that IOException propagates to the caller.
     */
    public static String get(String urlString) throws IOException {

        InputStream is = null;
        // Only read the first 500 characters of the retrieved
        // web page content.
        int len = 500;

        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            int response = conn.getResponseCode();
            Log.d(TAG, "The response is: " + response);
            is = conn.getInputStream();

            // Convert the InputStream into a string
            return HttpTask.readIt(is, len);

            // Makes sure that the InputStream is closed after the app is
            // finished using it.
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Reads until len characters or the end of the stream; the result holds only the characters
     * actually read.
     */
    public static String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException {
        Reader reader = null;
        // Decodes as UTF-8 regardless of any charset the server declares; the reader is not closed
        // here, and get() closes the underlying stream.
        reader = new InputStreamReader(stream, "UTF-8");
        char[] buffer = new char[len];
        int total = 0;
        int n;
        // A single read may return fewer characters than asked, so the loop keeps filling from
        // total: with len 500 and a 120-character body it stops at end of stream with total 120.
        while (total < len && (n = reader.read(buffer, total, len - total)) != -1) {
            total += n;
        }
        return new String(buffer, 0, total);
    }
}
