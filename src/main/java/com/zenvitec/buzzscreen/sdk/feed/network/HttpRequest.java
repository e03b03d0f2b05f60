package com.zenvitec.buzzscreen.sdk.feed.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.zenvitec.lib.BuzzLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A form request to the BuzzScreen API, answered on a background thread. With the protocol on
 * (the default) the answer is read as {"code", "message", "result"} and code 0 is success; with it
 * off, any 2xx answer is a success and its body is handed over as it is.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    static final int NETWORK_TIMEOUT = 10 * 1000;

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Gson gson = new Gson();

    /**
     * Queue for fire-and-forget requests, made with the first request.
     */
    protected static RequestQueue queue;

    public interface ResponseHandler {
        void onSuccess(int statusCode, Object response, String responseString);

        void onFail(int statusCode, DefaultHttpResponse errorResponse, Throwable e);
    }

    public interface StringResponseHandler {
        void onSuccess(int statusCode, String responseString);

        void onFail(int statusCode, DefaultHttpResponse errorResponse, Throwable e);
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

        public Builder setUseProtocol(boolean useProtocol) {
            httpTask.useProtocol = useProtocol;
            return this;
        }

        public HttpRequest build() {
            if (httpTask.url == null) {
                throw new IllegalStateException("URL is not defined");
            }
            return httpTask;
        }
    }

    protected final Context context;
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private boolean useProtocol = true;
    private Class<?> responseClass;
    private Object handler;

    protected HttpRequest(Context context) {
        this.context = context;
        synchronized (HttpRequest.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
    }

    /**
     * The parameters sent; subclasses add their common ones to the returned copy.
     */
    protected Map<String, String> getParams() {
        return new LinkedHashMap<>(params);
    }

    public void post(Class<?> responseClass, ResponseHandler handler) {
        execute(responseClass, handler);
    }

    public void post(StringResponseHandler handler) {
        execute(null, handler);
    }

    private void execute(Class<?> responseClass, Object handler) {
        this.responseClass = responseClass;
        this.handler = handler;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send();
            }
        });
    }

    private void send() {
        int status = 0;
        String body = null;
        Throwable error = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(NETWORK_TIMEOUT);
            conn.setReadTimeout(NETWORK_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(encode(getParams()).getBytes(StandardCharsets.UTF_8));
            }
            status = conn.getResponseCode();
            body = read(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
            conn.disconnect();
        } catch (IOException e) {
            error = e;
        }
        handleProtocolResponse(status, body, error);
    }

    /**
     * Every answer passes here first; it decides between success and failure.
     */
    protected void handleProtocolResponse(int statusCode, String responseString, Throwable e) {
        if (e != null || responseString == null) {
            handleFailResponse(statusCode, null, e);
            return;
        }
        if (!useProtocol) {
            if (statusCode >= 200 && statusCode < 300) {
                handleSuccessResponse(statusCode, responseString);
            } else {
                handleFailResponse(statusCode, null, null);
            }
            return;
        }
        DefaultHttpResponse response;
        try {
            JSONObject json = new JSONObject(responseString);
            Object result = json.opt("result");
            response = new DefaultHttpResponse(json.optInt("code", -1), json.optString("message", null),
                    result == null || result == JSONObject.NULL ? null : result.toString());
        } catch (Exception parseError) {
            handleFailResponse(statusCode, null, parseError);
            return;
        }
        if (response.getCode() == 0) {
            handleSuccessResponse(statusCode, response.getResult());
        } else {
            handleFailResponse(statusCode, response, null);
        }
    }

    protected void handleSuccessResponse(int statusCode, String responseString) {
        if (handler instanceof StringResponseHandler) {
            ((StringResponseHandler) handler).onSuccess(statusCode, responseString);
        } else if (handler instanceof ResponseHandler) {
            Object parsed;
            try {
                parsed = gson.fromJson(responseString, responseClass);
            } catch (RuntimeException e) {
                handleFailResponse(statusCode, null, e);
                return;
            }
            ((ResponseHandler) handler).onSuccess(statusCode, parsed, responseString);
        }
    }

    protected void handleFailResponse(int statusCode, DefaultHttpResponse errorResponse, Throwable e) {
        BuzzLog.w(TAG, url + " failed: " + statusCode + " " + errorResponse);
        if (handler instanceof StringResponseHandler) {
            ((StringResponseHandler) handler).onFail(statusCode, errorResponse, e);
        } else if (handler instanceof ResponseHandler) {
            ((ResponseHandler) handler).onFail(statusCode, errorResponse, e);
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
