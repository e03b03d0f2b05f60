package com.zenvitec.lib;

/**
 * The one setting that points every server base URL at another server: the system property
 * {@code server.url} (for example {@code http://127.0.0.1:8080}). When it is set, a URL such as
 * {@code https://host.example/api/} becomes {@code http://127.0.0.1:8080/host.example/api/};
 * when it is not, each URL stays as the code gives it.
 */
public final class ServerUrl {
    public static final String PROPERTY = "server.url";

    private ServerUrl() {
    }

    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) return url;
        int scheme = url.indexOf("://");
        return server + "/" + (scheme < 0 ? url : url.substring(scheme + 3));
    }
}
