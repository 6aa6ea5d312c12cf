// Stand-in for Play services' common.util.Strings.
package com.google.android.gms.common.util;

public class Strings {
    public static boolean isEmptyOrWhitespace(String string) {
        return string == null || string.trim().isEmpty();
    }
}
