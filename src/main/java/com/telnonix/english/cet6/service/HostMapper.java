/*
 * map is a pure string rewrite that reads the system property on every call, so setting or
 * clearing cet6.backend takes effect on the next URL mapped. ServiceFactory applies it to base
 * URLs and installs INTERCEPTOR in its shared OkHttp client; DownloadService applies it to each
 * download URL.
 */
package com.telnonix.english.cet6.service;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points the backend hosts the code names at one server. The only setting is the system property
 * cet6.backend, e.g. "http://127.0.0.1:8080". When it is set, a URL whose host ends in ".example",
 * is 203.0.113.10 or is one of the dictionary hosts dict-co.iciba.com (word card) and
 * dict.youdao.com (word audio) (any scheme, any port) gets its scheme://host[:port] replaced by the
 * property's value; path and query are kept. Unset, or for any other host, the URL is returned
 * unchanged.
 */
public final class HostMapper {
    public static final String PROPERTY = "cet6.backend";

    private static final Pattern URL = Pattern.compile("^[A-Za-z][A-Za-z0-9+.-]*://([^/?#:]+)(:\\d+)?(.*)$", Pattern.DOTALL);

    /** Maps every request an OkHttp client sends, redirects included. */
    public static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();
            String mapped = map(url);
            // The request is rebuilt only when the URL changed; unmapped requests go on as the
            // same object.
            if (!mapped.equals(url)) {
                request = request.newBuilder().url(mapped).build();
            }
            return chain.proceed(request);
        }
    };

    private HostMapper() {
    }

    public static String map(String url) {
        String backend = System.getProperty(PROPERTY);
        if (url == null || backend == null || backend.isEmpty()) {
            return url;
        }
        Matcher m = URL.matcher(url);
        if (!m.matches()) {
            return url;
        }
        // Lower-casing makes the host test case-insensitive.
        String host = m.group(1).toLowerCase();
        if (!host.endsWith(".example") && !host.equals("203.0.113.10")
                && !host.equals("dict-co.iciba.com") && !host.equals("dict.youdao.com")) {
            return url;
        }
        if (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        return backend + m.group(3);
    }
}
