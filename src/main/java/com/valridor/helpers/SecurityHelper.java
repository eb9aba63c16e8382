package com.valridor.helpers;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * <h1>SecurityHelper</h1>
 * <p>
 * Prepares the stored session token for the {@code X-access-token} header that every
 * authorised request sends.
 */
public class SecurityHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private SecurityHelper() {

    }

    /**
     * Encodes the raw token as Base64 (UTF-8 bytes, no line wraps, standard alphabet with padding),
     * which is the form the server reads from the {@code X-access-token} header. The server decodes
     * it back to the token it issued. For example "abc" gives "YWJj". A null token gives "".
     */
    public static String encodeToken(String token) {
        if (token == null) {
            return "";
        }
        return Base64.encodeToString(token.getBytes(UTF_8), Base64.NO_WRAP);
    }
}
