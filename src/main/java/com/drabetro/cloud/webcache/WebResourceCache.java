/*
 * Keeps local copies of four web assets (jquery.js, mc.js, article_v5.min.js and
 * article_v5.min.css) under files/WebRes, and serves them to WebViews in place of network fetches.
 * initCache starts a chain of downloads, each one saved to a ".tmp" file and renamed on success
 * before the next begins. interceptRequest, for the platform WebView, and interceptTbsRequest, for
 * the Tencent TBS WebView, look for each asset's URL inside the requested URL. They answer with
 * the cached file, or return null so the view loads the resource itself.
 */
package com.drabetro.cloud.webcache;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;

public class WebResourceCache {

    /**
     * Creates the WebRes folder the four cache paths point into; the result of mkdirs is not
     * checked.
     */
    public static void initCache(Context context) {
        String cacheDir = context.getFilesDir() + "/WebRes";
        File webResDir = new File(cacheDir);
        if (!webResDir.exists()) {
            webResDir.mkdirs();
        }

        // The downloads run one after another: each successful one starts the next.
        downloadJquery(context);
    }

    /**
     * A failure stops the chain, so later assets are not downloaded in that run; files already
     * cached stay in place.
     */
    private static void downloadJquery(final Context context) {
        final String downloadPath = jqueryCachePath(context);
        CTMediaCloudRequest.getInstance().download(buildDownloadUrl("/assets/v2/js/jquery.js"), downloadPath + ".tmp"
                , new CmsBackgroundSubscriber(context) {
            @Override
            public void onSuccess(Object o) {
                // Downloading to ".tmp" and renaming only on success keeps a partial file away
                // from the path the intercept methods read.
                FileUtils.rename(downloadPath + ".tmp", downloadPath);

                downloadMc(context);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private static void downloadMc(final Context context) {
        final String downloadPath = mcCachePath(context);
        CTMediaCloudRequest.getInstance().download(buildDownloadUrl("/sdk/v2/mc.js"), downloadPath + ".tmp"
                , new CmsBackgroundSubscriber(context) {
            @Override
            public void onSuccess(Object o) {
                FileUtils.rename(downloadPath + ".tmp", downloadPath);

                downloadArticleJs(context);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private static void downloadArticleJs(final Context context) {
        final String downloadPath = articleJsCachePath(context);
        CTMediaCloudRequest.getInstance().download(buildDownloadUrl("/assets/v2/output/article_v5.min.js"), downloadPath + ".tmp"
                , new CmsBackgroundSubscriber(context) {
            @Override
            public void onSuccess(Object o) {
                FileUtils.rename(downloadPath + ".tmp", downloadPath);

                downloadArticleCss(context);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Last link of the chain; its success starts nothing further.
     */
    private static void downloadArticleCss(final Context context) {
        final String downloadPath = articleCssCachePath(context);
        CTMediaCloudRequest.getInstance().download(buildDownloadUrl("/assets/v2/output/article_v5.min.css"), downloadPath + ".tmp"
                , new CmsBackgroundSubscriber(context) {
            @Override
            public void onSuccess(Object o) {
                FileUtils.rename(downloadPath + ".tmp", downloadPath);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private static String buildUrl(String url) {
        String baseUrl = "http://m.api.newsapp.example/v2/";
        baseUrl = baseUrl.replace("v2/", "");
        return baseUrl + url;
    }

    /**
     * Only the download address switches to https; the matching strings built by buildUrl keep
     * http.
     */
    private static String buildDownloadUrl(String url) {
        return buildUrl(url).replaceFirst("^http://", "https://");
    }

    private static String jqueryCachePath(Context context) {
        return context.getFilesDir() + "/WebRes/jquery.js";
    }

    private static String mcCachePath(Context context) {
        return context.getFilesDir() + "/WebRes/mc.js";
    }

    private static String articleJsCachePath(Context context) {
        return context.getFilesDir() + "/WebRes/article_v5.min.js";
    }

    private static String articleCssCachePath(Context context) {
        return context.getFilesDir() + "/WebRes/article_v5.min.css";
    }

    /**
     * The checks run in order and the first URL containing an asset string wins. null tells the
     * WebView to load the request normally.
     */
    public static WebResourceResponse interceptRequest(Context context, String url) {
        if (url.contains(buildUrl("/assets/v2/js/jquery.js")))
            return loadLocalResponse("text/javascript", "UTF-8", jqueryCachePath(context));
        if (url.contains(buildUrl("/sdk/v2/mc.js")))
            return loadLocalResponse("text/javascript", "UTF-8", mcCachePath(context));
        if (url.contains(buildUrl("/assets/v2/output/article_v5.min.js")))
            return loadLocalResponse("text/javascript", "UTF-8", articleJsCachePath(context));
        if (url.contains(buildUrl("/assets/v2/output/article_v5.min.css")))
            return loadLocalResponse("text/css", "UTF-8", articleCssCachePath(context));

        return null;
    }

    /**
     * The stream opened here is handed to the response. If the file has not been downloaded yet,
     * FileInputStream throws, the exception is caught, and null comes back, so the page falls back
     * to the network.
     */
    private static WebResourceResponse loadLocalResponse(String mimeType, String encoding, String filePath) {
        WebResourceResponse webResourceResponse = null;

        try {
            webResourceResponse = new WebResourceResponse(mimeType, encoding,
                    new FileInputStream(filePath));
        } catch (Exception e) {
            webResourceResponse = null;
        }

        return webResourceResponse;
    }

    /**
     * The same matching as interceptRequest, but building the response type the TBS WebView
     * expects.
     */
    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse interceptTbsRequest(Context context, String url) {
        if (url.contains(buildUrl("/assets/v2/js/jquery.js")))
            return loadTbsLocalResponse("text/javascript", "UTF-8", jqueryCachePath(context));
        if (url.contains(buildUrl("/sdk/v2/mc.js")))
            return loadTbsLocalResponse("text/javascript", "UTF-8", mcCachePath(context));
        if (url.contains(buildUrl("/assets/v2/output/article_v5.min.js")))
            return loadTbsLocalResponse("text/javascript", "UTF-8", articleJsCachePath(context));
        if (url.contains(buildUrl("/assets/v2/output/article_v5.min.css")))
            return loadTbsLocalResponse("text/css", "UTF-8", articleCssCachePath(context));

        return null;
    }

    /**
     * As with loadLocalResponse, a missing or unreadable file leaves the result null.
     */
    private static com.tencent.smtt.export.external.interfaces.WebResourceResponse loadTbsLocalResponse(String mimeType, String encoding, String filePath) {
        com.tencent.smtt.export.external.interfaces.WebResourceResponse webResourceResponse = null;

        try {
            webResourceResponse = new com.tencent.smtt.export.external.interfaces.WebResourceResponse(mimeType, encoding,
                    new FileInputStream(filePath));
        } catch (Exception e) {

        }

        return webResourceResponse;
    }

}
