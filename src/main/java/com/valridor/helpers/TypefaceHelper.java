package com.valridor.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.HashMap;
import java.util.Map;

/**
 * <h1>TypefaceHelper</h1>
 * <p>
 * Loads the app's fonts from assets (each file once per process) and turns HTML snippets into
 * styled text.
 */
public class TypefaceHelper {

    /**
     * Regular text face, also Calligraphy's default font.
     */
    public static final String FONT_REGULAR = "fonts/SanFranciscoText-Regular.ttf";

    private static final Map<String, Typeface> sTypefaceCache = new HashMap<>();

    private TypefaceHelper() {

    }

    /**
     * Returns the typeface of the asset font at assetPath (e.g. "fonts/SanFranciscoText-Bold.ttf"),
     * creating it on first use and caching it afterwards. A font that cannot be loaded gives
     * Typeface.DEFAULT, which is not cached, so a later call tries again.
     */
    public static Typeface getTypeface(Context context, String assetPath) {
        synchronized (sTypefaceCache) {
            Typeface typeface = sTypefaceCache.get(assetPath);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                    sTypefaceCache.put(assetPath, typeface);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return Typeface.DEFAULT;
                }
            }
            return typeface;
        }
    }

    /**
     * Parses HTML (e.g. "posts in &lt;b&gt;#tag&lt;/b&gt;") into styled text, with the legacy
     * paragraph handling on every API level.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
