/*
 * Builds a readable device name from the build manufacturer and model.
 */
package app.crypto;

import android.os.Build;
import android.text.TextUtils;

public abstract class DeviceInfo {

    /**
     * Uppercases the first letter after the start or after any whitespace, so samsung galaxy
     * becomes Samsung Galaxy. A leading digit does not use up the capital, so 1plus becomes 1Plus.
     */
    private static String capitalizeWords(String s){
        if (TextUtils.isEmpty(s)) return s;
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // This stops the manufacturer from appearing twice; in the other branch only the
        // manufacturer is capitalized and the model is appended as it is.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }
}
