// Stand-in for Firebase Remote Config (FirebaseRemoteConfig, obfuscated a_2): there is no config server, so it
// serves the defaults from the XML resource the app hands it, under Firebase's value rules.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import remoteconfig.RemoteConfigSettings;

public class a_2 {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final a_2 instance = new a_2();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();

    /** getInstance */
    public static a_2 p() {
        return instance;
    }

    /** setConfigSettingsAsync */
    public Task<Void> B(RemoteConfigSettings settings) {
        return Task.forResult(null);
    }

    /** setDefaultsAsync: reads &lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt; pairs from an XML resource. */
    public Task<Void> D(int resourceId) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                        key = value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Could not read the defaults resource", e);
        }
        return Task.forResult(null);
    }

    /** fetch: no server, so nothing new arrives. */
    public Task<Void> j(long minimumFetchIntervalSeconds) {
        return Task.forResult(null);
    }

    /** activate: nothing was fetched, so nothing changes. */
    public Task<Boolean> h() {
        return Task.forResult(false);
    }

    /** getString: "" when the key has no value. */
    public String s(String key) {
        return defaults.getOrDefault(key, "");
    }

    /** getBoolean */
    public boolean m(String key) {
        return TRUE.matcher(s(key)).matches();
    }

    /** getDouble */
    public double n(String key) {
        try {
            return Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** getLong */
    public long r(String key) {
        try {
            return Long.parseLong(s(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
