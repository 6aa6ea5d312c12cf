/*
 * Forwards an incoming link to MainControllerActivity with a session id taken from the link, then
 * finishes. handleIntent first reads a sessionId query parameter from the intent's data. Without
 * one, it resolves the intent as a dynamic link asynchronously and routes from the callback. In
 * both paths the id is compared with the game code held by the MultiplayerDeepLinkHandler
 * singleton to decide between resuming the current session and starting a new one. onCreate
 * fetches that singleton before the first handleIntent call.
 */
package com.solsalia.cardgame29.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import links.DynamicLinkClient;
import links.DynamicLinkData;

import app.crypto.MultiplayerDeepLinkHandler;

import app.logging.AppLogger;
import app.logging.Logging;

public class IntentForwardingActivity extends Activity {
    private static final AppLogger logger = Logging.getLogger();
    /**
     * Null until onCreate assigns it; handleIntent dereferences it, so it must be set first.
     */
    MultiplayerDeepLinkHandler sessionManager = null;

    private void handleIntent(Intent intent) {
        String sessionID = null;
        if (intent != null && intent.getData() != null) {
            // A data URI with sessionId=abc yields abc. No data, or no such parameter, leaves null
            // and falls through to the dynamic link path.
            sessionID = intent.getData().getQueryParameter("sessionId");
        }

        if (sessionID != null) {

            Intent startIntent = new Intent(IntentForwardingActivity.this, MainControllerActivity.class);
            // A matching game code means the link points at the session already held, so only
            // key_is_new_session=false is passed. A null code or a different id sends the id with
            // key_is_new_session=true.
            if (sessionManager.getGameCode() != null && sessionManager.getGameCode().equals(sessionID)) {
                startIntent.putExtra("key_is_new_session", false);
            } else {
                startIntent.putExtra("key_session_id", sessionID);
                startIntent.putExtra("key_is_new_session", true);
            }
            startActivity(startIntent);
            finish();
        } else {
            // Passes the intent argument being routed. Listeners bound to this activity are
            // dropped when it stops.
            DynamicLinkClient.getInstance().getDynamicLink(intent)
                    .addOnSuccessListener(this, new OnSuccessListener<DynamicLinkData>() {

                        // A null result finishes without forwarding. A non-null update intent
                        // means the app is checked against the link's minimum version. Otherwise
                        // the session id is read from the link URI.
                        void handleDynamicLink(DynamicLinkData deepLink) {
                            String sessionID = null;
                            Uri deepLinkUri = null;

                            if (deepLink != null) {
                                deepLinkUri = deepLink.getLink();
                                logger.debug("IntentForwardingActivity", "DeepLink is " + deepLinkUri);
                            }

                            if (deepLink != null) {
                                logger.debug("IntentForwardingActivity", "Min version for dynamic link " + deepLink.getMinimumAppVersion());
                                Intent intent = deepLink.getUpdateAppIntent(IntentForwardingActivity.this);
                                if (intent != null) {
                                    logger.debug("IntentForwardingActivity", "Dynamic link app update Intent is not null");
                                    logger.debug("IntentForwardingActivity", "Current version code is 177");
                                    // 177 is the version this code reports for itself. Example: a
                                    // minimum of 180 starts the update intent, while a minimum of
                                    // 150 shows the error toast instead, and both finish.
                                    if (177 < deepLink.getMinimumAppVersion()) {
                                        logger.debug("IntentForwardingActivity", "Trigger intent to update");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Toast.makeText(IntentForwardingActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
                                        finish();
                                    }
                                } else {
                                    // If the link has no URI or no sessionId parameter, sessionID
                                    // stays null. Then equals(null) is false, so a new session is
                                    // started with a null session id extra.
                                    if (deepLinkUri != null) {
                                        sessionID = deepLinkUri.getQueryParameter("sessionId");
                                    }


                                    Intent startIntent = new Intent(IntentForwardingActivity.this, MainControllerActivity.class);
                                    if (sessionManager.getGameCode() != null && sessionManager.getGameCode().equals(sessionID)) {
                                        startIntent.putExtra("key_is_new_session", false);
                                    } else {
                                        startIntent.putExtra("key_session_id", sessionID);
                                        startIntent.putExtra("key_is_new_session", true);
                                    }
                                    startActivity(startIntent);
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void onSuccess(DynamicLinkData deepLink) {
                            handleDynamicLink(deepLink);
                        }
                    }).addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // A lookup failure logs, shows the same error toast, and finishes
                            // without forwarding.
                            logger.exception("IntentForwardingActivity", "Couldnt get Dynamic link", e);
                            Toast.makeText(IntentForwardingActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = MultiplayerDeepLinkHandler.getInstance();
        logger.debug("IntentForwardingActivity", "OnCreate IntentForwardingActivity called");
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.debug("IntentForwardingActivity", "onNewIntent IntentForwardingActivity called");

        // Lets a running instance route a later link the same way as the first one.
        handleIntent(intent);
    }
}
