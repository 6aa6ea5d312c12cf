/*
 * Two connectivity checks used in failure diagnostics: whether the device reports a usable
 * network, and whether an HTTPS request actually reaches the internet.
 */
package com.solsalia.cardgame29.multiplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public abstract class NetworkChecker {
    /**
     * Blocking probe of a well-known endpoint that answers 204 with an empty body; any other
     * status, or a body such as a redirecting network returns, yields false. Connection errors
     * propagate as IOException.
     */
    public static boolean canReachInternet() throws IOException {
        URL url = new URL("https://clients3.google.com/generate_204");
        HttpsURLConnection urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        try {
            urlConnection.setRequestProperty("User-Agent", "Android");
            urlConnection.setRequestProperty("Connection", "close");
            // Only the connect phase is capped, at one second; no read timeout is set.
            urlConnection.setConnectTimeout(1000);
            urlConnection.connect();
            return (urlConnection.getResponseCode() == 204 &&
                    urlConnection.getContentLength() == 0);
        } finally {
            urlConnection.disconnect();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // From API 29 only the active network is checked and it must advertise internet
            // capability; a null manager or missing capabilities count as no network.
            if (Build.VERSION.SDK_INT >= 29) {
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities == null) {
                    return false;
                } else {
                    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            } else {
                // Older versions accept any network reported as connected.
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
