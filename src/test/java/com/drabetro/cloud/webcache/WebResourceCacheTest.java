/*
 * Runs WebResourceCache against a local HTTPS server that answers for the asset host and records
 * each requested file name in order. Before each test, keytool makes a fresh self-signed key pair
 * for the host. That key pair becomes both the server's TLS context and the default SSL socket
 * factory of HttpsURLConnection, so downloads from the host are trusted. The tests check three
 * things: initCache fetches the four assets one after another into files/WebRes; it stops at the
 * first failed asset; and both interceptors answer only for those assets once they are cached.
 */
package com.drabetro.cloud.webcache;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static com.drabetro.cloud.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The asset host that the code names resolves to this machine through the hosts file that the
 * build hands the JVM (jdk.net.hosts.file); an HTTPS server here answers for it on port 443.
 */
@RunWith(RobolectricTestRunner.class)
public class WebResourceCacheTest {
    private static final String HOST = "m.api.newsapp.example";
    private static final String[] ASSETS = {"jquery.js", "mc.js", "article_v5.min.js", "article_v5.min.css"};
    /**
     * Synchronized because the server's handler adds names on its own thread while the test thread
     * reads the list.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set on the test thread and read by the handler on the server's thread. While it is null,
     * every name is served with 200.
     */
    private volatile String failing;
    private HttpsServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final File cacheDir = new File(context.getFilesDir(), "WebRes");

    @Before
    public void serveAssets() throws Exception {
        File keystore = File.createTempFile("asset-host", ".p12");
        // keytool will not treat an existing empty file as a keystore, so only the unique name
        // from createTempFile is kept.
        keystore.delete();
        // The host is named both as CN and as a DNS subject alternative name, which HTTPS hostname
        // checks match against. The certificate is valid for two days.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "host",
                "-keyalg", "RSA", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-validity", "2")
                .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore also serves as the trust store, so clients that use this context
        // accept the self-signed certificate.
        trust.init(keys);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        // Sets the JVM-wide default for every HttpsURLConnection opened afterwards, including
        // connections that the code under test opens itself.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only the last path segment is recorded and answered, and getPath leaves out any
            // query. For /sdk/v2/mc.js?v=1, the name is mc.js.
            String name = path.substring(path.lastIndexOf('/') + 1);
            requested.add(name);
            byte[] body = ("served " + name).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(name.equals(failing) ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServing() {
        server.stop(0);
    }

    @Test
    public void initCacheFetchesTheFourAssetsInTurn() throws Exception {
        WebResourceCache.initCache(context);
        // The css file is the last of the four assets, so its appearance means the chain has
        // finished.
        assertTrue(settle(() -> new File(cacheDir, "article_v5.min.css").exists()));
        assertEquals(List.of(ASSETS), requested);
        // Equal sets: no extra file, such as a partial download, may be left in the directory.
        assertEquals(Set.of(ASSETS), Set.of(cacheDir.list()));
        for (String asset : ASSETS)
            assertEquals("served " + asset, new String(Files.readAllBytes(new File(cacheDir, asset).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedDownloadEndsTheChain() throws Exception {
        failing = "mc.js";
        WebResourceCache.initCache(context);
        // Two requests show that the failing mc.js was asked for. The sleep then gives any further
        // request time to arrive before the list is checked.
        assertTrue(settle(() -> requested.size() == 2));
        Thread.sleep(300);
        assertEquals(List.of("jquery.js", "mc.js"), requested);
        assertTrue(new File(cacheDir, "jquery.js").exists());
        assertFalse(new File(cacheDir, "mc.js").exists());
    }

    @Test
    public void interceptorsServeCachedAssetsOnly() throws Exception {
        // The URLs use plain http, a doubled slash after the host and, for mc.js, a query.
        // Matching therefore cannot rely on the exact download URL.
        String base = "http://" + HOST + "/";
        String[] urls = {base + "/assets/v2/js/jquery.js", base + "/sdk/v2/mc.js?v=1",
                base + "/assets/v2/output/article_v5.min.js", base + "/assets/v2/output/article_v5.min.css"};
        // Nothing has been cached yet, so both interceptors return null, even for a known asset.
        assertNull(WebResourceCache.interceptRequest(context, urls[1]));
        assertNull(WebResourceCache.interceptTbsRequest(context, urls[1]));

        WebResourceCache.initCache(context);
        assertTrue(settle(() -> new File(cacheDir, "article_v5.min.css").exists()));
        for (int i = 0; i < urls.length; i++) {
            // Only the fourth asset, the css file, is expected as text/css; the three scripts are
            // expected as text/javascript.
            String mime = i == 3 ? "text/css" : "text/javascript";
            WebResourceResponse web = WebResourceCache.interceptRequest(context, urls[i]);
            assertEquals(mime, web.getMimeType());
            assertEquals("served " + ASSETS[i], read(web.getData()));
            com.tencent.smtt.export.external.interfaces.WebResourceResponse x5 = WebResourceCache.interceptTbsRequest(context, urls[i]);
            assertEquals(mime, x5.getMimeType());
            assertEquals("served " + ASSETS[i], read(x5.getData()));
        }
        // A name under a known path that is not one of the four assets gets null from both
        // interceptors.
        assertNull(WebResourceCache.interceptRequest(context, base + "/assets/v2/js/other.js"));
        assertNull(WebResourceCache.interceptTbsRequest(context, base + "/assets/v2/js/other.js"));
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream data = in) {
            return new String(data.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
