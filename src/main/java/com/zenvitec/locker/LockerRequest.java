/*
 * Sends HTTP requests through the shared Volley queue in RequestManager and reports results to
 * caller-supplied listeners. Each of the three entry points first checks free memory through
 * hasEnoughMemory. When that check fails, the entry point calls the listener's onError
 * synchronously on the calling thread and queues nothing. requestApi and requestApiWithJson
 * deliver a JSON object to a ResponseListener, with a short or long timeout. requestTracking sends
 * a GET and passes the reply body as a string to a ResponseStringListener.
 */
package com.zenvitec.locker;

import android.net.Uri;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.UserAgentHelper;
import com.zenvitec.buzzscreen.sdk.ApiRequest;
import com.zenvitec.buzzscreen.sdk.RequestManager;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.zenvitec.lib.BuzzLog;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LockerRequest {

	/**
	 * These values match Volley's Request.Method codes and are passed straight through as the
	 * method argument.
	 */
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;
	public static final int METHOD_PUT = 2;
	public static final int METHOD_DELETE = 3;
	public static final int METHOD_HEAD = 4;
	public static final int METHOD_OPTIONS = 5;
	public static final int METHOD_TRACE = 6;
	public static final int METHOD_PATCH = 7;

	/**
	 * Gate shared by all three request methods; a false result means the caller must report the
	 * failure itself.
	 */
	private static boolean hasEnoughMemory() {
		if (DeviceUtils.getRemainMemory() < 2 * 1024 * 1024) { // 2MB
			BuzzLog.w("LockerRequest", "Can not request. Not enough memory");
			return false;
		}
		return true;
	}

	public static void requestApi(int method, final String url, Map<String, String> params, final ResponseListener listener, boolean longTimeout) {
		if (!hasEnoughMemory()) {
			listener.onError();
			BuzzLog.e("LockerRequest", url, new Exception("Low memory"));
			return;
		}

		ApiRequest request = ApiRequest.makeRequest(method, url, null, params, new com.android.volley.Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				listener.onSuccess(response);
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				listener.onError();
				BuzzLog.e("LockerRequest", url, error);
			}
		});

		// The first timeout is 2500 ms, or 5000 ms when longTimeout is set, with one retry. Volley
		// adds timeout × 1.0 per retry, so the retry waits 5000 ms (or 10000 ms).
		request.setRetryPolicy(new DefaultRetryPolicy(longTimeout ? 5000 : 2500, 1, 1.0f));

		RequestManager.addToRequestQueue(request);
	}

	/**
	 * Same flow as requestApi, but the body is the given JSON object, sent through a plain
	 * JsonObjectRequest instead of ApiRequest with params.
	 */
	public static void requestApiWithJson(int method, final String url, JSONObject jsonObject, final ResponseListener listener, boolean longTimeout) {
		if (!hasEnoughMemory()) {
			listener.onError();
			BuzzLog.e("LockerRequest", url, new Exception("Low memory"));
			return;
		}

		JsonObjectRequest request = new JsonObjectRequest(method, url, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				listener.onSuccess(response);
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				listener.onError();
				BuzzLog.e("LockerRequest", url, error);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(longTimeout ? 5000 : 2500, 1, 1.0f));

		RequestManager.addToRequestQueue(request);
	}

	public static void requestTracking(final String url, final Map<String, String> headers, final Map<String, String> params, final ResponseStringListener listener) {
		if (!hasEnoughMemory()) {
			listener.onError();
			BuzzLog.e("LockerRequest", url, new Exception("Low memory"));
			return;
		}

		// Tracking stays a GET, so the params go on its query string.
		String trackingUrl = url;
		// Uri.Builder percent-encodes each pair and keeps any existing query. For example, a URL
		// ending in ?a=1 with params {b: "c d"} becomes ...?a=1&b=c%20d. Null or empty params
		// leave the URL unchanged.
		if (params != null && !params.isEmpty()) {
			Uri.Builder builder = Uri.parse(url).buildUpon();
			for (Map.Entry<String, String> param : params.entrySet()) {
				builder.appendQueryParameter(param.getKey(), param.getValue());
			}
			trackingUrl = builder.build().toString();
		}

		// The two-listener StringRequest constructor always issues a GET.
		StringRequest request = new StringRequest(trackingUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError();
				// Logs the URL as passed in, without the appended query parameters.
				BuzzLog.e("LockerRequest", url, error);
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> requestHeaders = super.getHeaders();
				// Volley's default getHeaders returns an immutable empty map, so any empty result
				// is replaced by a HashMap before putAll runs.
				if (requestHeaders == null || requestHeaders.equals(Collections.emptyMap())) {
					requestHeaders = new HashMap<>();
				}

				if (headers != null && !headers.isEmpty()) {
					requestHeaders.putAll(headers);
				}

				// Runs after the caller's headers are merged, so it sees, and may replace, any
				// User-Agent the caller supplied.
				UserAgentHelper.overwriteUserAgentHeader(requestHeaders);
				return requestHeaders;
			}
		};

		RequestManager.addToRequestQueue(request);
	}
}
