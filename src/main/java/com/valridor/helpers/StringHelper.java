/*
 * Turns a subtag path written with '#' into one written with '->', so a#b becomes a->b.
 */
package com.valridor.helpers;

public class StringHelper {
    private StringHelper() {

    }

    public static String formatSubtags(String subtags) {
        return subtags.replace("#", "->");
    }
}
