// Stand-in for the CMS SDK and its server, which can't be had. searchMediaListData1 answers from
// the catalogue JSON file named by the system property ctmediacloud.catalogue,
// {"lists": [{"title", "littleTitle", "thumb", "contentid", "category", "region", "genre",
// "year"}, ...]}; download fetches a URL over HTTP(S).
package com.drabetro.ctmediacloud;

import android.os.Handler;
import android.os.Looper;

import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class CTMediaCloudRequest {
    public static final String CATALOGUE_PROPERTY = "ctmediacloud.catalogue";
    private static final String ANY = "全部";
    private static final CTMediaCloudRequest INSTANCE = new CTMediaCloudRequest();

    public static CTMediaCloudRequest getInstance() {
        return INSTANCE;
    }

    /**
     * Page page (from 1) of the catalogue's items of this category that match region, genre and
     * year; "全部" matches any. The result, {"lists": [...]}, is mapped to clazz.
     */
    public void searchMediaListData1(boolean cache, int page, int pageSize, String region, String year,
                                     String genre, String subGenre, String category, Class<?> clazz,
                                     final CmsSubscriber subscriber) {
        Object result = null;
        String error = null;
        String path = System.getProperty(CATALOGUE_PROPERTY);
        if (path == null) {
            error = "no catalogue: " + CATALOGUE_PROPERTY + " is not set";
        } else {
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
                JsonArray matches = new JsonArray();
                for (JsonElement element : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("lists")) {
                    JsonObject item = element.getAsJsonObject();
                    if (matches(item, "category", category) && matches(item, "region", region)
                            && matches(item, "genre", genre) && matches(item, "year", year))
                        matches.add(item);
                }
                JsonArray pageItems = new JsonArray();
                for (int i = (page - 1) * pageSize; i < Math.min(matches.size(), page * pageSize); i++)
                    pageItems.add(matches.get(i));
                JsonObject answer = new JsonObject();
                answer.add("lists", pageItems);
                result = new Gson().fromJson(answer, clazz);
            } catch (Exception e) {
                error = "catalogue " + path + " unreadable: " + e;
            }
        }
        final Object success = result;
        final String failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == null)
                    subscriber.onSuccess(success);
                else
                    subscriber.onFailure(failure);
            }
        });
    }

    private static boolean matches(JsonObject item, String field, String value) {
        if (value == null || ANY.equals(value))
            return true;
        JsonElement actual = item.get(field);
        return actual != null && actual.getAsString().equals(value);
    }

    /**
     * Fetches url into path on a worker thread, then calls onSuccess(path) or onFailure there.
     */
    public void download(final String url, final String path, final CmsBackgroundSubscriber subscriber) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        connection.disconnect();
                        subscriber.onFailure("HTTP " + code + " for " + url);
                        return;
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; )
                            out.write(buffer, 0, n);
                    }
                    subscriber.onSuccess(path);
                } catch (Exception e) {
                    subscriber.onFailure(e.toString());
                }
            }
        }, "ctmediacloud-download").start();
    }
}
