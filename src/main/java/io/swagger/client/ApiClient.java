package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds what the generated API classes share: the base path, the default headers, the HTTP client
 * and the JSON mapping; builds and runs their calls.
 */
public class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String basePath = "http://localhost";
    private final Map<String, String> defaultHeaderMap = new LinkedHashMap<>();
    private OkHttpClient httpClient = new OkHttpClient();
    private Gson gson = new Gson();

    public String getBasePath() {
        return basePath;
    }

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public ApiClient addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value);
        return this;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public ApiClient setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public Gson getJSON() {
        return gson;
    }

    public List<Pair> parameterToPair(String name, Object value) {
        if (name == null || name.isEmpty() || value == null) return Collections.emptyList();
        List<Pair> params = new ArrayList<>();
        params.add(new Pair(name, String.valueOf(value)));
        return params;
    }

    public String buildUrl(String path, List<Pair> queryParams) {
        String base = basePath.endsWith("/") ? basePath.substring(0, basePath.length() - 1) : basePath;
        HttpUrl.Builder url = HttpUrl.get(base + path).newBuilder();
        for (Pair param : queryParams) {
            url.addQueryParameter(param.getName(), param.getValue());
        }
        return url.build().toString();
    }

    public Call buildCall(String path, String method, List<Pair> queryParams, Object body,
                          Map<String, String> headerParams) {
        Request.Builder request = new Request.Builder().url(buildUrl(path, queryParams));
        for (Map.Entry<String, String> header : defaultHeaderMap.entrySet()) {
            if (!headerParams.containsKey(header.getKey())) request.header(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : headerParams.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        RequestBody requestBody = null;
        if (body != null) {
            requestBody = RequestBody.create(JSON, gson.toJson(body));
        } else if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
            requestBody = RequestBody.create(JSON, "");
        }
        return httpClient.newCall(request.method(method, requestBody).build());
    }

    public <T> ApiResponse<T> execute(Call call, Type returnType) throws ApiException {
        try (Response response = call.execute()) {
            String body = response.body() == null ? null : response.body().string();
            if (!response.isSuccessful()) {
                throw new ApiException(response.message(), response.code(), response.headers().toMultimap(), body);
            }
            T data = returnType == null || body == null || body.isEmpty() ? null : gson.<T>fromJson(body, returnType);
            return new ApiResponse<>(response.code(), response.headers().toMultimap(), data);
        } catch (IOException | JsonParseException e) {
            throw new ApiException(e);
        }
    }
}
