/*
 * Volley request that sends parameters and extra headers and hands the response body to the
 * listener as a JSONObject. The constructor is private, so makeRequest is the only way to build
 * one: for GET it moves the parameters into the query string, for other methods it keeps them for
 * getParams, which Volley encodes into the body. getHeaders merges the extra headers and the user
 * agent into every request.
 */
package com.zenvitec.buzzscreen.sdk;

import android.net.Uri;

import com.zenvitec.buzzcore.utils.UserAgentHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
/**
 * Api 호출형식에 맞게 request 를 처리한다.
 * 응답 본문은 JSON 객체로 파싱해서 전달한다.
 */
public class ApiRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;
    private Map<String, String> extraHeaders;

    private ApiRequest(int method, String url, Map<String, String> extraHeaders
            , Map<String, String> params, Response.Listener<JSONObject> listener
            , Response.ErrorListener errorListener) {

        super(method, url, errorListener);

        this.extraHeaders = extraHeaders;
        this.params = params;

        this.listener = listener;
    }

    public static ApiRequest makeRequest(int method, String url, Map<String, String> extraHeaders
            , Map<String, String> params, Response.Listener<JSONObject> listener
            , Response.ErrorListener errorListener) {

        // POST 와 GET 방식 다르게 호출 처리
        if (method == Request.Method.GET && params != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, params.get(key));
            }
            // Clearing params keeps getParams from returning them too, so a GET carries them only
            // in the URL; for example a url ending in /ads with {page=2} becomes /ads?page=2.
            params = null;
            url = builder.build().toString();
        }

        return new ApiRequest(method, url, extraHeaders, params, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // Volley's default header map is an empty immutable map, so a new HashMap is needed before
        // putAll.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<>();
        }

        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            headers.putAll(extraHeaders);
        }

        // Runs after the extra headers are merged, so whatever it writes is not overwritten by
        // them.
        UserAgentHelper.overwriteUserAgentHeader(headers);

        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(
            NetworkResponse response) {
        try {
            String cPayload = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            // The body must be a single JSON object; an array or malformed text becomes a
            // ParseError passed to the error listener.
            JSONObject cResponse = new JSONObject(cPayload);
            return Response.success(cResponse,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
