package com.zenvitec.point.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP client of the point service: a base path, headers sent with every call, and blocking JSON
 * GETs.
 */
public class ApiClient {
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Map<String, String> defaultHeaders = new LinkedHashMap<>();
    private String basePath = "";

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath.endsWith("/") ? basePath.substring(0, basePath.length() - 1) : basePath;
        return this;
    }

    public String getBasePath() {
        return basePath;
    }

    public ApiClient addDefaultHeader(String name, String value) {
        defaultHeaders.put(name, value);
        return this;
    }

    /** GETs basePath + path and reads the JSON answer as [type]; any non-2xx answer throws. */
    <T> T get(String path, Class<T> type) throws ApiException {
        Request.Builder builder = new Request.Builder().url(basePath + path);
        for (Map.Entry<String, String> header : defaultHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), text);
            }
            return gson.fromJson(text, type);
        } catch (IOException e) {
            throw new ApiException(0, e.getMessage());
        }
    }
}
