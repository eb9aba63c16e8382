// Stand-in for the link-preview library's TextCrawler (com.leocardz.link.preview.library, not
// served): fetches a page with jsoup on a background thread and reads its title, description,
// images, canonical URL (the final host) and final URL, reporting back on the main thread.
package com.leocardz.link.preview.library;

import android.os.Handler;
import android.os.Looper;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextCrawler {

    private static final int TIMEOUT_MS = 15000;
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android) LinkPreview";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Calls onPre at once, fetches the page on a background thread, then calls onPos on the main
     * thread. A link without a scheme is fetched over http.
     */
    public void makePreview(final LinkPreviewCallback callback, final String url) {
        callback.onPre();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SourceContent content = new SourceContent();
                final boolean isNull = !crawl(url, content);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPos(content, isNull);
                    }
                });
            }
        }, "TextCrawler").start();
    }

    /**
     * Reads the page into content on the calling thread (the replacement server reads a post's link
     * with it too).
     *
     * @return false when the page could not be fetched
     */
    public static boolean crawl(String url, SourceContent content) {
        content.setUrl(url == null ? "" : url);
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        String address = url.trim();
        if (!address.matches("(?i)^https?://.*")) {
            address = "http://" + address;
        }
        try {
            Connection.Response response = Jsoup.connect(address)
                    .userAgent(USER_AGENT)
                    .timeout(TIMEOUT_MS)
                    .followRedirects(true)
                    .ignoreContentType(true)
                    .execute();
            String finalUrl = response.url().toString();
            String contentType = response.contentType() == null ? "" : response.contentType();
            List<String> images = new ArrayList<>();
            if (contentType.startsWith("image/")) {
                images.add(finalUrl);
            } else {
                Document document = response.parse();
                content.setTitle(firstNonEmpty(meta(document, "og:title"), document.title()));
                content.setDescription(firstNonEmpty(meta(document, "og:description"),
                        meta(document, "description")));
                addImage(images, absMeta(document, "og:image"));
                for (Element img : document.select("img[src]")) {
                    addImage(images, img.absUrl("src"));
                }
            }
            content.setImages(images);
            content.setFinalUrl(finalUrl);
            content.setCannonicalUrl(response.url().getHost());
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * @return the content of the meta tag whose property or name is the given one, or ""
     */
    private static String meta(Document document, String name) {
        Element element = document.select("meta[property=" + name + "], meta[name=" + name + "]").first();
        return element == null ? "" : element.attr("content").trim();
    }

    private static String absMeta(Document document, String name) {
        Element element = document.select("meta[property=" + name + "], meta[name=" + name + "]").first();
        return element == null ? "" : element.absUrl("content");
    }

    private static void addImage(List<String> images, String url) {
        if (url != null && !url.isEmpty() && !images.contains(url)) {
            images.add(url);
        }
    }

    private static String firstNonEmpty(String first, String second) {
        return first != null && !first.isEmpty() ? first : (second == null ? "" : second.trim());
    }
}
