// Stand-in for Audience Network's banner AdView: every load answers no-fill through its listener.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    /**
     * Ignores the placement id and size; the view stays empty.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        AdError.noFill(this, config.listener);
    }

    public void destroy() {
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
