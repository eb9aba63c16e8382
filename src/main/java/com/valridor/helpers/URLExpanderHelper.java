package com.valridor.helpers;

import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <h1>URLExpanderHelper</h1>
 * <p>
 * Turns a shortened link into the address it finally leads to, by following its HTTP redirects.
 */
public class URLExpanderHelper {

    private static final int MAX_REDIRECTS = 10;
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int READ_TIMEOUT_MS = 5000;
    /**
     * The whole expansion may take this long before the caller gets an IOException.
     */
    private static final long EXPANSION_TIMEOUT_MS = 15000;

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "URLExpanderHelper");
            thread.setDaemon(true);
            return thread;
        }
    });

    private URLExpanderHelper() {

    }

    /**
     * Follows the Location headers of the url's redirects (relative ones included) and returns the
     * last address, or the url itself when it does not redirect. The requests run on a background
     * thread; on the main thread this call waits for them (at most EXPANSION_TIMEOUT_MS).
     *
     * @throws IOException           when a request fails or the expansion times out
     * @throws IllegalStateException when the redirects loop or exceed MAX_REDIRECTS
     */
    public static String expandUrl(final String url) throws IOException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return followRedirects(url);
        }
        Future<String> result = sExecutor.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return followRedirects(url);
            }
        });
        try {
            return result.get(EXPANSION_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            result.cancel(true);
            throw new IOException("Expanding " + url + " timed out", e);
        } catch (InterruptedException e) {
            result.cancel(true);
            Thread.currentThread().interrupt();
            throw new IOException("Expanding " + url + " was interrupted", e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IOException("Expanding " + url + " failed", cause);
        }
    }

    private static String followRedirects(String url) throws IOException {
        Set<String> visited = new HashSet<>();
        String current = url;
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            if (!visited.add(current)) {
                throw new IllegalStateException("Redirect loop at " + current);
            }
            URL currentUrl = new URL(current);
            HttpURLConnection connection = (HttpURLConnection) currentUrl.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            try {
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (code < 300 || code >= 400 || location == null) {
                    return current;
                }
                current = new URL(currentUrl, location).toString();
            } finally {
                connection.disconnect();
            }
        }
        throw new IllegalStateException("More than " + MAX_REDIRECTS + " redirects from " + url);
    }
}
