/*
 * Builds an ad request from the injected factory and asks the Google Mobile Ads QueryInfo API to
 * generate query info for one ad unit and format. The result goes back through a QueryInfoCallback
 * that holds the ad unit id and a QueryCallbackAdapter wrapping both caller callbacks. The
 * format-only overload looks up the ad unit id with adUnitIdFor and delegates to the full method.
 */
package ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import com.unity3d.scar.adapter.common.a_2;

import ads.format.AdFormatType;

import ads.common.AdQueryProvider;
import ads.common.AdapterBase;
import ads.common.QueryCallback;
import ads.common.QueryCallbackAdapter;

import ads.request.AdRequestFactory;

public class AdQueryGenerator extends AdapterBase implements AdQueryProvider {

    private AdRequestFactory requestFactory;

    public AdQueryGenerator(AdRequestFactory factory) {
        requestFactory = factory;
    }
    @Override
    public void generate(Context context, String adUnitId, AdFormatType adFormatType, a_2 adLoadCallback, QueryCallback queryInfoGenerationCallback) {
        AdRequest adRequest = requestFactory.createRequest();
        QueryInfoCallback queryInfoCallback = new QueryInfoCallback(adUnitId, new QueryCallbackAdapter(adLoadCallback, queryInfoGenerationCallback));
        QueryInfo.generate(context, toAdFormat(adFormatType), adRequest, queryInfoCallback);
    }

    @Override
    public void generateForFormat(Context context, AdFormatType adFormatType, a_2 adLoadCallback, QueryCallback queryInfoGenerationCallback) {
        generate(context, adUnitIdFor(adFormatType), adFormatType, adLoadCallback, queryInfoGenerationCallback);
    }

    /**
     * Only BANNER and REWARDED have their own cases; every other constant falls to INTERSTITIAL,
     * and a null argument throws NullPointerException from the switch.
     */
    public AdFormat toAdFormat(AdFormatType formatType) {
        switch (formatType) {
            case BANNER:
                return AdFormat.BANNER;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.INTERSTITIAL;
        }
    }

}
