package com.miletix.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One call to the app's server: form parameters sent by POST (or as a query by GET), the answer
 * {"retCode":..,"message":..,"result":..} read into a DefaultHttpResponse. Code 0 under
 * getSuccessKey() is success, anything else (or no answer) failure. The call runs on a worker
 * thread; callbacks and the progress dialog run on the UI thread, as the screens' handlers show
 * dialogs and toasts from them.
 */
public class HttpRequest {

    private static final String TAG = HttpRequest.class.getSimpleName();
    static final int NETWORK_TIMEOUT = 10 * 1000;

    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss'.0'").create();

    /** Called with every answer, success or failure alike. */
    public interface NetResponseHandler {
        void onResponse(int statusCode, DefaultHttpResponse response);
    }

    /** The result parsed into T on success. */
    public interface ResponseHandler<T> {
        void onSuccess(int statusCode, T response, String rawResponse);

        void onFail(int statusCode, DefaultHttpResponse response, Throwable e);
    }

    /** The result as JSON text on success. */
    public interface StringResponseHandler {
        void onSuccess(int statusCode, String json);

        void onFail(int statusCode, DefaultHttpResponse response, Throwable e);
    }

    public static class Builder {
        protected HttpRequest httpTask;

        public Builder(Context context) {
            httpTask = new HttpRequest(context);
        }

        public Builder setUrl(String url) {
            httpTask.url = url;
            return this;
        }

        public Builder addParam(String name, Object value) {
            httpTask.params.put(name, String.valueOf(value));
            return this;
        }

        public Builder showProgress(Activity activity, String message) {
            httpTask.progressActivity = activity;
            httpTask.progressMessage = message;
            return this;
        }

        public Builder setUseCache(boolean useCache) {
            httpTask.useCache = useCache;
            return this;
        }

        public HttpRequest build() {
            if (httpTask.url == null) {
                throw new RuntimeException("URL is not defined!!");
            }
            return httpTask;
        }
    }

    protected final Context context;
    String url;
    final Map<String, String> params = new LinkedHashMap<>();
    boolean useCache;
    Activity progressActivity;
    String progressMessage;
    private ProgressDialog progressDialog;
    private Object handler;
    private Class<?> responseClass;

    protected HttpRequest(Context context) {
        this.context = context;
    }

    /** Field of the answer whose value 0 means success. */
    protected String getSuccessKey() {
        return "retCode";
    }

    /** The parameters sent; subclasses add their common ones. */
    protected Map<String, String> getParams() {
        return new LinkedHashMap<>(params);
    }

    public void post(NetResponseHandler handler) {
        execute("POST", null, handler);
    }

    public <T> void post(Class<T> responseClass, ResponseHandler<T> handler) {
        execute("POST", responseClass, handler);
    }

    public void post(StringResponseHandler handler) {
        execute("POST", null, handler);
    }

    public void get(NetResponseHandler handler) {
        execute("GET", null, handler);
    }

    public void get(StringResponseHandler handler) {
        execute("GET", null, handler);
    }

    private void execute(final String method, Class<?> responseClass, Object handler) {
        this.handler = handler;
        this.responseClass = responseClass;
        showProgress();
        executor.execute(() -> run(method));
    }

    private void run(String method) {
        String query = encode(getParams());
        String cacheKey = method + " " + url + "?" + query;
        String cached = null;
        if (useCache) {
            cached = getPreferences().getString(cacheKey, null);
            if (cached != null) {
                deliver(200, cached);
            }
        }
        int status = 0;
        String body;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("GET".equals(method) && !query.isEmpty()
                    ? url + (url.contains("?") ? "&" : "?") + query : url).openConnection();
            conn.setConnectTimeout(NETWORK_TIMEOUT);
            conn.setReadTimeout(NETWORK_TIMEOUT);
            conn.setRequestMethod(method);
            if ("POST".equals(method)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            body = read(in);
            conn.disconnect();
        } catch (IOException e) {
            Log.w(TAG, method + " " + url + " failed: " + e);
            dismissProgress();
            int code = e instanceof SocketTimeoutException || status == 0
                    ? ServerCode.TIMEOUT.getValue() : ServerCode.UNKNOWN.getValue();
            final int failStatus = status;
            new Handler(Looper.getMainLooper()).post(() -> handleFailResponse(failStatus, new DefaultHttpResponse(code, null, null), e));
            return;
        }
        if (useCache && status == 200 && body != null) {
            getPreferences().edit().putString(cacheKey, body).apply();
            if (body.equals(cached)) {
                dismissProgress();
                return;
            }
        }
        deliver(status, body);
    }

    private void deliver(final int status, final String body) {
        new Handler(Looper.getMainLooper()).post(() -> deliverNow(status, body));
    }

    private void deliverNow(int status, String body) {
        dismissProgress();
        DefaultHttpResponse response;
        try {
            JSONObject json = new JSONObject(body);
            Object result = json.opt("result");
            Object message = json.opt("message");
            response = new DefaultHttpResponse(json.getInt(getSuccessKey()),
                    message == null || message == JSONObject.NULL ? null : message.toString(),
                    result == null || result == JSONObject.NULL ? null : result.toString());
        } catch (Exception e) {
            handleFailResponse(status, new DefaultHttpResponse(ServerCode.UNKNOWN.getValue(), null, null), e);
            return;
        }
        if (response.getServerCode() == ServerCode.SUCCESS) {
            handleSuccessResponse(status, response);
        } else {
            handleFailResponse(status, response, null);
        }
    }

    @SuppressWarnings("unchecked")
    protected void handleSuccessResponse(int statusCode, DefaultHttpResponse response) {
        if (handler instanceof NetResponseHandler) {
            ((NetResponseHandler) handler).onResponse(statusCode, response);
        } else if (handler instanceof StringResponseHandler) {
            ((StringResponseHandler) handler).onSuccess(statusCode, response.getResult());
        } else if (handler instanceof ResponseHandler) {
            Object parsed;
            try {
                parsed = gson.fromJson(response.getResult(), responseClass);
            } catch (RuntimeException e) {
                ((ResponseHandler<Object>) handler).onFail(statusCode,
                        new DefaultHttpResponse(ServerCode.UNKNOWN.getValue(), response.getMessage(), response.getResult()), e);
                return;
            }
            ((ResponseHandler<Object>) handler).onSuccess(statusCode, parsed, response.getResult());
        }
    }

    protected void handleFailResponse(int statusCode, DefaultHttpResponse response, Throwable e) {
        if (handler instanceof NetResponseHandler) {
            ((NetResponseHandler) handler).onResponse(statusCode, response);
        } else if (handler instanceof StringResponseHandler) {
            ((StringResponseHandler) handler).onFail(statusCode, response, e);
        } else if (handler instanceof ResponseHandler) {
            ((ResponseHandler<?>) handler).onFail(statusCode, response, e);
        }
    }

    private void showProgress() {
        final Activity activity = progressActivity;
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(progressMessage);
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
    }

    private void dismissProgress() {
        final Activity activity = progressActivity;
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            try {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            } catch (RuntimeException e) {
                Log.w(TAG, e);
            }
        });
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return null;
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    @Override
    public String toString() {
        return url;
    }
}
