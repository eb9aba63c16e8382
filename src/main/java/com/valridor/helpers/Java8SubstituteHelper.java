package com.valridor.helpers;

import java.util.List;

public class Java8SubstituteHelper {

    /**
     * Example: delimiter "," and values [a, b] give "a,b,". An empty list gives "".
     */
    public static String joinStrings(String delimiter, List<String> values) {
        // Every value, including the last one, is followed by the delimiter
        String result = "";
        for (String value : values){
            result = result + value + delimiter;
        }
        return result;
    }
}
