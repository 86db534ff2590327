/*
 * Turns each API method into a GET of baseUrl plus a path. Market calls add a country query, and
 * optionally a language query, read from TOMAPIStorage at call time. request builds the full
 * TOMApiResponse<T> type and runs fetch on a cached thread pool. It then posts success or error to
 * the main looper. fetch demands HTTP 200, parses the UTF-8 body with Gson and disconnects whether
 * it succeeds or fails.
 */
package com.lorlerix.easyassembly.network.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.model.Country;
import com.lorlerix.easyassembly.model.Languages;
import com.lorlerix.easyassembly.model.LiveSupportInfo;
import com.lorlerix.easyassembly.model.Media;
import com.torr.tomapikit.TOMApiResponse;
import com.torr.tomapikit.persistence.TOMAPIStorage;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Requests the content server over HTTP on a worker thread, parses the answer with Gson (the
 * models' field names) and calls back on the main thread.
 */
public class BlumApiClientImpl implements BlumApiClient {

    /**
     * Read by marketQuery on every call, so a changed country or language applies from the next
     * request on.
     */
    @Inject
    TOMAPIStorage tomapiStorage;

    private final String baseUrl;
    /**
     * A cached pool starts a thread when none is idle, so concurrent requests do not queue behind
     * each other.
     */
    private final Executor executor = Executors.newCachedThreadPool();
    /**
     * Every callback is posted here, which is how ApiCallback's main-thread promise is kept.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    /**
     * @param baseUrl the server's address, ending with a slash
     */
    public BlumApiClientImpl(String baseUrl) {
        // Injection happens here, before any request can read tomapiStorage.
        BlumApplication.getInstance().getComponents().inject(this);
        this.baseUrl = baseUrl;
    }

    @Override
    public void media(ApiCallback<TOMApiResponse<List<Media>>> callback) {
        // The anonymous TypeToken subclass keeps the List<Media> element type that erasure would
        // drop, so Gson builds Media objects rather than maps.
        request("media" + marketQuery(true), new TypeToken<List<Media>>() {}.getType(), callback);
    }

    @Override
    public void countries(ApiCallback<TOMApiResponse<List<Country>>> callback) {
        request("countries", new TypeToken<List<Country>>() {}.getType(), callback);
    }

    @Override
    public void languages(ApiCallback<TOMApiResponse<Languages>> callback) {
        // Only the country is sent, because the languages depend on the country alone.
        request("languages" + marketQuery(false), Languages.class, callback);
    }

    @Override
    public void blog(ApiCallback<TOMApiResponse<String>> callback) {
        request("blog" + marketQuery(true), String.class, callback);
    }

    @Override
    public void liveSupport(ApiCallback<TOMApiResponse<LiveSupportInfo>> callback) {
        request("live_support" + marketQuery(true), LiveSupportInfo.class, callback);
    }

    /**
     * An id not chosen yet is sent empty, which the server answers with an error.
     */
    private String marketQuery(boolean withLanguage) {
        String country = tomapiStorage.getCountry();
        // Example: country "de" and language "en" give ?country=de&language=en. Uri.encode escapes
        // reserved characters such as & or spaces.
        String query = "?country=" + Uri.encode(country == null ? "" : country);
        if (withLanguage) {
            String language = tomapiStorage.getLanguage();
            query += "&language=" + Uri.encode(language == null ? "" : language);
        }
        return query;
    }

    private <T> void request(final String path, final Type dataType, final ApiCallback<TOMApiResponse<T>> callback) {
        // Wraps the payload type, so List<Media> becomes TOMApiResponse<List<Media>> and Gson
        // parses the envelope and its data together.
        final Type responseType = TypeToken.getParameterized(TOMApiResponse.class, dataType).getType();
        executor.execute(() -> {
            try {
                final TOMApiResponse<T> response = fetch(baseUrl + path, responseType);
                mainHandler.post(() -> callback.success(response));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> callback.error(e));
            }
        });
    }

    private <T> TOMApiResponse<T> fetch(String url, Type responseType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status becomes an IOException, which request reports through error.
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // Gson returns null for an empty body, and that null then reaches success.
                return gson.fromJson(reader, responseType);
            }
        } finally {
            // Runs after the reader closes or on any exception, so the connection is always
            // released.
            connection.disconnect();
        }
    }
}
