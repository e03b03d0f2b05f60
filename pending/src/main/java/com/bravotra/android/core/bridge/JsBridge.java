/*
 * Hosts a hidden WebView as a JavaScript engine and links it to native networking and timers. The
 * constructor loads HTML with two Java objects injected, then signals ready once: either when the
 * page finishes loading or after a 3-second fallback. Scripts run through evaluate with a helper
 * prelude that keeps a page-global map of JS callbacks keyed by random ids. Native code answers a
 * callback by evaluating bravotraCBMap[id](...) on the main thread. HTTP requests share one static
 * Volley queue, and successful responses are stored in responseCache under random keys, then
 * handed to JS as expressions that read them back through Android.getResponse.
 */
package com.bravotra.android.core.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.AdRequestBridge;
import app.webview.StorageBridge;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravotra.android.core.Logger;
import com.bravotra.android.core.SdkUtils2;
import com.bravotra.android.core.network.ListenerStringRequest;
import com.bravotra.android.core.network.TimedStringRequest;
import com.bravotra.android.core.util.GuardedTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class JsBridge {

    /**
     * Maps keys from randomKey to response-header JSON (request2) or raw response bodies
     * (requestJson); page scripts read them back through the expressions built by
     * responseAccessorPath.
     */
    private Map<String, String> responseCache = new HashMap<>();
    private WebView webView;
    /**
     * Static, so every JsBridge instance shares one queue; it is created lazily in
     * getRequestQueue.
     */
    private static RequestQueue requestQueue;
    private Context context;
    /**
     * Set by whichever fires first, onPageFinished or the 3000 ms fallback; both check it first,
     * so the ready notification goes out at most once.
     */
    boolean ready;
    ReadyListener readyListener;
    // JS helpers prepended to every script evaluated through this bridge
    private String bootstrapScript = "" +
            "if(typeof(bravotraCBMap)===\"undefined\") bravotraCBMap = {};\n" +
            "\n" +
            "getCallbackId = function(callback){\n" +
            "  var key = \"\";\n" +
            "  var possible = \"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789\";\n" +
            "\n" +
            "  for (var i = 0; i < 16; i++)\n" +
            "    key += possible.charAt(Math.floor(Math.random() * possible.length));\n" +
            "\n" +
            "  bravotraCBMap[key] = callback;\n" +
            "  return key;\n" +
            "};\n" +
            "\n" +
            "require = function(str){eval(Android.require(str))};\n" +
            "requestJSON = function(url, params, method,callback){\n" +
            "    Android.requestJSON(url,params,method,callback);\n" +
            "};\n" +
            "request = function(url, params, method, callback){\n" +
            "    Android.request(url,params,method,callback);\n" +
            "};\n" +
            "MFTimeout = function(callback,timeout){\n" +
            "    Android.MFTimeout(getCallbackId(callback),timeout);\n" +
            "};";

    /**
     * Bound to the context's main looper. WebView calls made from other threads are posted through
     * it, and the ready fallback and scheduled callbacks run on it.
     */
    protected final Handler mainHandler;
    /**
     * Shared by every request this bridge sends; assigned once in the constructor.
     */
    RetryPolicy retryPolicy;

    /**
     * Receives the bridge when it first becomes ready, so callers know when to start evaluating
     * scripts.
     */
    public interface ReadyListener {
        void onReady(JsBridge jsBridge);
    }

    /**
     * Thrown by the constructor when creating the WebView throws; it is an inner class, so
     * creating one needs a JsBridge instance.
     */
    public class JsEngineException extends Exception {

        public JsEngineException(String s) {
            super(s);
        }

    }

    /**
     * Creates and configures the WebView, injects the interfaces and wires both ready triggers
     * before the HTML is loaded. Injected Java objects appear in the page only after a load, so
     * the addJavascriptInterface calls must stay before loadData. A null html loads a minimal
     * empty page.
     */
    public JsBridge(Context context, String html, ReadyListener listener) throws JsEngineException {
        this.context = context;
        this.readyListener = listener;
        ready = false;
        JsBridge self = this;

        // Created first because the ready fallback below is posted through it.
        mainHandler = new Handler(context.getMainLooper());
        try {
            webView = new WebView(context);
        } catch (Throwable e) {
            throw new JsEngineException("unable to init js engine, webview engine probably too old");
        }
        // Remote debugging of web contents is turned on only for debuggable builds on API 19 and
        // above, where the call exists.
        if (Build.VERSION.SDK_INT >= 19 && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Compatibility mode lets a secure page load some insecure content; the setter exists only
        // from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Page scripts see these objects as the globals Android and mfLocalStorage; the bootstrap
        // helpers call Android.require, Android.request, Android.requestJSON and
        // Android.MFTimeout.
        webView.addJavascriptInterface(new AdRequestBridge(context, this), "Android");
        webView.addJavascriptInterface(new StorageBridge(), "mfLocalStorage");
        if (html == null) {
            html = "" +
                    "<html><body></body></html";
        }
        // onPageFinished can fire more than once, for example on redirects or later loads, so the
        // ready check makes only the first call notify.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                if(self.ready){
                    return;
                }
                Logger.debug("BravotraSDK", "dbg: ### Controller READY! ###");
                self.ready = true;
                if (self.readyListener != null) {
                    self.readyListener.onReady(self);
                }
            }
        });

        // fallback in case the page never reports that it finished loading
        mainHandler.postDelayed(new GuardedTask(context) {

            @Override
            public void execute() {
                // Skips if onPageFinished already marked ready; otherwise readiness is declared
                // 3000 ms after construction even if loading has not finished.
                if(self.ready){
                    return;
                }
                Logger.debug("BravotraSDK", "dbg: ### Controller READY(1)! ###");
                self.ready = true;
                self.readyListener.onReady(self);
            }
        }, 3000);

        // The first attempt times out after 5000 ms; the single retry grows the timeout by 5000 ×
        // 1.0 to 10000 ms, so a request can take about 15 s before the error listener runs.
        retryPolicy = new DefaultRetryPolicy(5000,1,1.0f);

        // The HTML is Base64-encoded so characters such as '#' or '%' are not read as URL syntax
        // by loadData; getBytes uses the platform default charset.
        webView.loadData(Base64.encodeToString(html.getBytes(), Base64.NO_PADDING),
                "text/html", "base64");
    }

    /**
     * Runs the JS callback stored under callbackId after delay milliseconds on the main thread. It
     * takes the same (id, timeout) pair that the bootstrap MFTimeout helper passes to
     * Android.MFTimeout, where the id comes from getCallbackId.
     */
    public void scheduleCallback(final String callbackId, final int delay) {
        final JsBridge self = this;
        mainHandler.postDelayed(new GuardedTask(context) {

            @Override
            public void execute() {
                self.invokeCallback(callbackId);
            }
        }, delay);
    }

    /**
     * Like the interfaces added in the constructor, the new object becomes visible to page scripts
     * only after the next page load.
     */
    @SuppressLint("JavascriptInterface")
    public void addInterface(Object obj, String name) {
        webView.addJavascriptInterface(obj, name);
    }

    /**
     * Builds bravotraCBMap["id"]() to call the function that getCallbackId stored under that id; a
     * null id or the text "undefined" (what JS passes for a missing callback) is ignored. The
     * script is evaluated directly on the main thread and posted from any other thread, because a
     * WebView must be used on its own thread. The id is inserted unescaped, so it must be a bare
     * key like the 16 letters and digits getCallbackId makes.
     */
    protected void invokeCallback(String callbackId) {
        if (callbackId == null) {
            return;
        }
        if (callbackId.equalsIgnoreCase("undefined")) {
            return;
        }
        final String script = String.format("bravotraCBMap[\"%s\"]()", callbackId);
        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            webView.evaluateJavascript(script, null);
        } else {
            final JsBridge self = this;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    self.webView.evaluateJavascript(script, null);
                }
            });
        }
    }

    /**
     * Args are joined with commas and inserted as raw JS, so each must already be a JS expression:
     * text goes through quoteJsString, and "null" passes null. For example, id "k" with args
     * "null" and "\"ok\"" gives bravotraCBMap["k"](null,"ok").
     */
    protected void invokeCallbackWithArgs(String callbackId, String ... args) {
        if (callbackId == null) {
            return;
        }
        if (callbackId.equalsIgnoreCase("undefined")) {
            return;
        }
        final String script = String.format("bravotraCBMap[\"%s\"](%s)", callbackId, TextUtils.join(",", args));
        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            webView.evaluateJavascript(script, null);
        } else {
            final JsBridge self = this;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    self.webView.evaluateJavascript(script, null);
                }
            });
        }
    }

    /**
     * Passes a single object to the callback with "error" and/or "result" keys, each present only
     * when non-null; with both null the callback gets {}. For example, error null and result "5"
     * give bravotraCBMap["k"]({"result":"5"}), with JSONObject quoting and escaping the values.
     */
    protected void invokeCallbackWithResult(String callbackId, String error, String result) {
        if (callbackId == null) {
            return;
        }
        if (callbackId.equalsIgnoreCase("undefined")) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            if (error != null) {
                json.put("error", error);
            }
            if (result != null) {
                json.put("result", result);
            }
            final String script = String.format("bravotraCBMap[\"%s\"](%s)", callbackId, json);
            if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
                webView.evaluateJavascript(script, null);
            } else {
                final JsBridge self = this;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        self.webView.evaluateJavascript(script, null);
                    }
                });
            }
        } catch (JSONException ignored) {

        }
    }

    public void evaluate(String script) {
        evaluateWithCallback(script, null);
    }

    /**
     * The bootstrap is prepended on every call. Its typeof guard keeps an existing bravotraCBMap,
     * so callbacks registered by earlier scripts survive while the helper functions are redefined.
     * There is no thread switch here, so callers must already be on the main thread; callback
     * receives the final expression's value as JSON text.
     */
    public void evaluateWithCallback(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(bootstrapScript + script, callback);
    }

    /**
     * Adds every top-level key of the JSON object as a query parameter, percent-encoded by
     * Uri.Builder. For example, "/ads" with {"id":5,"q":"a b"} gives "/ads?id=5&q=a%20b". Returns
     * null if jsonData is not a JSON object, which request2 and requestJson report to JS as an
     * error string.
     */
    String buildUrl(String url, String jsonData) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        JSONObject params;

        try {
            params = new JSONObject(jsonData);
        } catch (JSONException e) {
            return null;
        }

        Iterator<String> i = params.keys();
        while (i.hasNext()) {
            String key = i.next();
            // If getString throws, the key is still sent, with an empty value.
            String value = "";
            try {
                value = params.getString(key);
            } catch (JSONException ignored) {}

            builder.appendQueryParameter(key, value);
        }

        return builder.build().toString();
    }

    protected String responseAccessor(String arg) {
        return responseAccessorPath(arg, null);
    }

    /**
     * Returns a JS expression, not data: evaluated in the page, it fetches the cached text through
     * Android.getResponse and JSON-parses it, optionally reading one property. For example, key
     * "abc" with path "headers" gives JSON.parse(Android.getResponse("abc")).headers. The cached
     * text must be valid JSON, or the callback invocation throws in the page.
     */
    protected String responseAccessorPath(String arg, String path) {
        if (path == null) {
            return String.format("JSON.parse(Android.getResponse(\"%s\"))", arg);
        } else {
            return String.format("JSON.parse(Android.getResponse(\"%s\")).%s", arg, path);
        }
    }

    /**
     * Parses like buildUrl but collects the key/value strings for a POST form body; returns null
     * when jsonData is not a JSON object.
     */
    Map<String, String> parseParams(String jsonData) {
        JSONObject params;

        try {
            params = new JSONObject(jsonData);
        } catch (JSONException e) {
            return null;
        }

        Map<String, String> map = new HashMap<>();

        Iterator<String> i = params.keys();
        while (i.hasNext()) {
            String key = i.next();
            String value = "";
            try {
                value = params.getString(key);
            } catch (JSONException ignored) {}

            map.put(key, value);
        }

        return map;
    }

    /**
     * Built from the application context so the static queue does not hold on to an Activity.
     */
    protected synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }

        return requestQueue;
    }

    /**
     * Returns null for a key that was never stored.
     */
    public String getResponse(String key) {
        return responseCache.get(key);
    }

    public boolean isReady(){
        return ready;
    }

    /**
     * Backslashes are escaped first so the backslashes added for newlines and quotes are not
     * doubled; then the text is wrapped in double quotes. For example, a"b followed by a newline
     * becomes "a\"b\n". Null becomes "null" inside quotes, because String.format prints null, and
     * empty input becomes "".
     */
    protected String quoteJsString(String input) {
        if ((input != null) && (input.length() > 0)) {
            input = input.replace("\\", "\\\\");
            input = input.replace("\n", "\\n");
            input = input.replace("\r", "\\r");
            input = input.replace("\"", "\\\"");
        }
        return String.format("\"%s\"", input);
    }

    /**
     * Plain-text request. A method of "POST" (any case) sends the query's JSON keys as a form
     * body; anything else, including null, sends a GET with them in the URL. On success the
     * callback gets (null, the body as a JS string, an expression for the headers). On a Volley
     * error or a bad query it gets only an error string.
     */
    public void request2(String url, String query, String method, final String callbackId) {
        Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls request(" + callbackId + ") ###");
        Logger.warn("BravotraSDK", "dbg: ###");
        Logger.warn("BravotraSDK", "dbg: ### CONTROLLER calls request(" + url + ", " + method + ") ###");
        Logger.warn("BravotraSDK", "dbg: ###");

        RequestQueue queue = getRequestQueue();
        Request<String> request;

        if ((method != null) && method.equalsIgnoreCase("POST")) {
            final Map<String, String> params = parseParams(query);
            if (params == null) {
                invokeCallbackWithArgs(callbackId, quoteJsString(String.format("Error: Unable to build URL %s,%s", url, query)));
                return;
            }
            request = new ListenerStringRequest(Request.Method.POST, url,
                    new ListenerStringRequest.StringResponseListener() {
                @Override
                public void onResponse(String o, Map<String, String> headers) {
                    // The headers, not the body, go into the cache; the body is passed inline as a
                    // quoted string.
                    JSONObject h = toJsonObject(headers);
                    String key = randomKey();
                    responseCache.put(key, h.toString());
                    Logger.verbose("BravotraSDK","dbg: ### <== ANDROID calls callCallback for request(" + callbackId + ", null, response) ###");
                    Logger.warn("BravotraSDK", "dbg: ###");
                    Logger.warn("BravotraSDK", "dbg: ### <== RESPONSE: " + o);
                    Logger.warn("BravotraSDK", "dbg: ###");
                    invokeCallbackWithArgs(callbackId, "null", quoteJsString(o), responseAccessor(key));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    String error = SdkUtils2.volleyErrorMessage(volleyError);
                    Logger.warn("BravotraSDK", "dbg: ###");
                    Logger.warn("BravotraSDK", "dbg: ### <== onErrorResponse(1): " + error);
                    Logger.warn("BravotraSDK", "dbg: ###");
                    Logger.verbose("BravotraSDK","dbg: ### <== ANDROID calls callCallback for request(" + callbackId + ", " + error + ", null) ###");
                    invokeCallbackWithArgs(callbackId, quoteJsString(error));
                }
            }) {
                // Volley calls getParams to build the URL-encoded form body for the POST.
                @Override
                protected Map<String, String> getParams() {
                    return params;
                }
            };
        } else {
            String u = buildUrl(url, query);
            if (u == null) {
                invokeCallbackWithArgs(callbackId, quoteJsString(String.format("unable to build URL %s,%s", url, query)));
                return;
            }
            request = new ListenerStringRequest(Request.Method.GET, u,
                    new ListenerStringRequest.StringResponseListener() {
                @Override
                public void onResponse(String o, Map<String, String> headers) {
                    JSONObject h = toJsonObject(headers);
                    String key = randomKey();
                    responseCache.put(key, h.toString());
                    Logger.verbose("BravotraSDK","dbg: ### <== ANDROID calls callCallback for request(" + callbackId + ", null, response) ###");
                    Logger.warn("BravotraSDK", "dbg: ###");
                    Logger.warn("BravotraSDK", "dbg: ### <== RESPONSE: " + o);
                    Logger.warn("BravotraSDK", "dbg: ###");
                    invokeCallbackWithArgs(callbackId, "null", quoteJsString(o), responseAccessor(key));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    String error = SdkUtils2.volleyErrorMessage(volleyError);
                    Logger.warn("BravotraSDK", "dbg: ###");
                    Logger.warn("BravotraSDK", "dbg: ### <== onErrorResponse(2): " + error);
                    Logger.warn("BravotraSDK", "dbg: ###");
                    Logger.verbose("BravotraSDK","dbg: ### <== ANDROID calls callCallback for request(" + callbackId + ", " + error + ", null) ###");
                    invokeCallbackWithArgs(callbackId, quoteJsString(error));
                }
            });
        }

        request.setRetryPolicy(retryPolicy);
        queue.add(request);
    }

        /**
         * JSON variant with the same POST/GET choice and error handling as request2. On success
         * the raw body is cached, and the callback gets expressions that parse it in the page and
         * read its headers property. A body that is not valid JSON therefore throws when the
         * callback is evaluated.
         */
        public void requestJson(String url, String query, String method, final String callbackId) {
        RequestQueue queue = getRequestQueue();

        Request<String> request;

        if ((method != null) && method.equalsIgnoreCase("POST")) {
            Logger.verbose("BravotraSDK", "dbg: ###");
            Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls requestJSON(" + url + ", " + query + ", POST, " + callbackId + ") ###");
            Logger.verbose("BravotraSDK", "dbg: ###");
            Logger.warn("BravotraSDK", "dbg: ###");
            Logger.warn("BravotraSDK", "dbg: ### CONTROLLER calls requestJSON("  + url + ", " + query + ", POST) ###");
            Logger.warn("BravotraSDK", "dbg: ###");

            final Map<String, String> params = parseParams(query);
            if (params == null) {
                invokeCallbackWithArgs(callbackId, quoteJsString(String.format("Error: Unable to build URL %s,%s", url, query)));
                return;
            }

            request = new TimedStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Logger.verbose("BravotraSDK", "dbg: ###");
                    Logger.verbose("BravotraSDK", "dbg: ### <== RESPONSE: " + response);
                    Logger.verbose("BravotraSDK", "dbg: ###");
                    Logger.warn("BravotraSDK", "dbg: ###");
                    Logger.warn("BravotraSDK", "dbg: ### <== RESPONSE: " + response);
                    Logger.warn("BravotraSDK", "dbg: ###");
                    String key = randomKey();
                    // Cached unparsed; parsing happens in the page when the accessor expression
                    // runs.
                    responseCache.put(key, response);
                    Logger.verbose("BravotraSDK","dbg: ### <== ANDROID calls callCallback for requestJSON(" + callbackId + ", null, response) ###");
                    invokeCallbackWithArgs(callbackId, "null", responseAccessor(key), responseAccessorPath(key, "headers"));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    String error = SdkUtils2.volleyErrorMessage(volleyError);
                    Logger.warn("BravotraSDK", "dbg: ###");
                    Logger.warn("BravotraSDK", "dbg: ### <== onErrorResponse(3): " + error);
                    Logger.warn("BravotraSDK", "dbg: ###");
                    Logger.verbose("BravotraSDK","dbg: ### <== ANDROID calls callCallback for requestJSON(" + callbackId + ", " + error + ", null) ###");
                    invokeCallbackWithArgs(callbackId, quoteJsString(error));
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return params;
                }
            };
        } else {
            Logger.verbose("BravotraSDK", "dbg: ###");
            Logger.verbose("BravotraSDK","dbg: ### CONTROLLER calls requestJSON(" + url + ", GET, " + callbackId + ") ###");
            Logger.verbose("BravotraSDK", "dbg: ###");
            Logger.verbose("BravotraSDK","dbg: ### CONTROLLER calls requestJSON with " + query + " ###");
            Logger.verbose("BravotraSDK", "dbg: ###");
            Logger.warn("BravotraSDK", "dbg: ###");
            Logger.warn("BravotraSDK","dbg: ### CONTROLLER calls requestJSON(" + url + ", " + query + ", GET) ###");
            Logger.warn("BravotraSDK", "dbg: ###");

            String u = buildUrl(url, query);
            if (u == null) {
                invokeCallbackWithArgs(callbackId, quoteJsString(String.format("Error: Unable to build URL %s,%s", url, query)));
                return;
            }

            request = new TimedStringRequest(Request.Method.GET,
                    u, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String key = randomKey();
                    responseCache.put(key, response);
                    Logger.verbose("BravotraSDK", "dbg: ###");
                    Logger.verbose("BravotraSDK", "dbg: ### <== RESPONSE: " + response);
                    Logger.verbose("BravotraSDK", "dbg: ###");
                    Logger.verbose("BravotraSDK", "dbg: ### <== ANDROID calls callCallback for requestJSON(" + callbackId + ", null, response) ###");
                    Logger.verbose("BravotraSDK", "dbg: ###");
                    Logger.warn("BravotraSDK", "dbg: ###");
                    Logger.warn("BravotraSDK", "dbg: ### <== RESPONSE: " + response);
                    Logger.warn("BravotraSDK", "dbg: ###");
                    invokeCallbackWithArgs(callbackId, "null", responseAccessor(key), responseAccessorPath(key, "headers"));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    String error = SdkUtils2.volleyErrorMessage(volleyError);
                    Logger.warn("BravotraSDK", "dbg: ###");
                    Logger.warn("BravotraSDK", "dbg: ### <== onErrorResponse(4): " + error);
                    Logger.warn("BravotraSDK", "dbg: ###");
                    Logger.verbose("BravotraSDK","dbg: ### <== ANDROID calls callCallback for requestJSON(" + callbackId + ", " + error + ", null) ###");
                    invokeCallbackWithArgs(callbackId, quoteJsString(error));
                }
            });
        }

        request.setRetryPolicy(retryPolicy);
        queue.add(request);
    }

    /**
     * Null headers give an empty object, so the cached text is "{}" rather than missing.
     */
    public static JSONObject toJsonObject(Map<String, String> headers) {
        JSONObject h = new JSONObject();
        if (headers != null) {
            h = new JSONObject(headers);
        }
        return h;
    }

    // 16 random characters starting at 'a', used as keys into the response cache
    protected static String randomKey() {
        final Random r = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append((char) (r.nextInt(27) + 97));
        }
        return sb.toString();
    }

    /**
     * Fetches url with a synchronous GET and returns the body, or "" on any failure, including
     * interruption. Volley delivers results on the main thread, so calling this on the main thread
     * would leave future.get waiting on itself; it must run on another thread.
     */
    public String requireScript(String url) {
        String result = "";

        RequestQueue queue = getRequestQueue();
        RequestFuture<String> future = RequestFuture.newFuture();
        Request<String> request = new StringRequest(Request.Method.GET, url, future, future);
        request.setRetryPolicy(retryPolicy);

        queue.add(request);

        try {
            // No timeout is passed to get, so the wait is bounded only by the retry policy, about
            // 15 s in total.
            result = future.get();
        } catch (Throwable e) {
            Logger.error("BravotraSDK", "JS require failed" + e.getMessage());
        }

        return result;
    }
}
