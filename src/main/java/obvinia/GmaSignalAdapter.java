/*
 * Obtains ad query signals from the Google Mobile Ads QueryInfo API for a placement and an ad
 * format. generateSignal builds a default AdRequest and passes it to QueryInfo.generate with a
 * QueryInfoLoadCallback. That callback carries the placement id and a QueryCallbackAdapter built
 * from the listener, the QueryInfoCache given at construction, and the caller's callback. Requests
 * without a placement id are not served; they go to reportError instead.
 */
package obvinia;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import obvinia.base.AdQueryProvider;
import obvinia.base.AdapterBase;
import obvinia.base.QueryCallback;
import obvinia.base.QueryCallbackAdapter;
import obvinia.base.QueryInfoCache;
import obvinia.format.AdFormatType;

public class GmaSignalAdapter extends AdapterBase implements AdQueryProvider {

    /**
     * Passed to every QueryCallbackAdapter that this adapter creates.
     */
    private QueryInfoCache signalConfig;

    public GmaSignalAdapter(QueryInfoCache signalConfig) {
        this.signalConfig = signalConfig;
    }

    @Override
    public void generateSignal(
            Context context,
            String placementId,
            AdFormatType adFormatType,
            com.unity3d.scar.adapter.common.a_2 scarListener,
            QueryCallback queryCallback) {

        AdRequest adRequest = new AdRequest.Builder().build();
        QueryInfoLoadCallback queryInfoLoadCallback = new QueryInfoLoadCallback(placementId,
                new QueryCallbackAdapter(scarListener, signalConfig, queryCallback));
        QueryInfo.generate(context, getAdFormat(adFormatType),
                adRequest, queryInfoLoadCallback);
    }

    @Override
    public void generateSignalWithoutPlacementId(
            Context context,
            AdFormatType adFormatType,
            com.unity3d.scar.adapter.common.a_2 scarListener,
            QueryCallback queryCallback) {
        reportError("GMA v2000 - SCAR signal retrieval without a placementId not relevant",
                scarListener, queryCallback);
    }

    /**
     * Maps the three known formats one to one; any other format falls back to BANNER.
     */
    public AdFormat getAdFormat(AdFormatType adFormatType) {
        switch (adFormatType) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.BANNER;
        }
    }
}
