/*
 * Produces Google Mobile Ads query info for a requested ad format. An AdRequest comes from the
 * injected factory, the format type is mapped to the SDK's AdFormat, and the SDK result goes
 * through an AdQueryCallback that wraps the given adapter and callback. generateQueryInfoByType
 * first resolves the unit ID through the inherited getAdUnitId and then takes the same path.
 */
package app.ads.query;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import adformat.AdFormatType;

import adquery.AdQueryProvider;
import adquery.AdapterBase;
import adquery.QueryCallback;
import adquery.QueryCallbackAdapter;

import adrequest.AdRequestFactory;

public class AdQueryGenerator
        extends AdapterBase
        implements AdQueryProvider {

    private AdRequestFactory requestFactory;

    public AdQueryGenerator(final AdRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    @Override
    public void generateQueryInfo(
            final Context context,
            @NonNull final String adUnitId,
            @NonNull final AdFormatType adFormat,
            @NonNull final com.unity3d.scar.adapter.common.a_2 adapter,
            @NonNull final QueryCallback callback
    ) {
        // Each query gets its own request from the factory, so any settings the factory applies
        // reach the generated query.
        final AdRequest adRequest = requestFactory.create();

        // The unit ID goes to AdQueryCallback together with a QueryCallbackAdapter that joins the
        // adapter and the caller's callback.
        final AdQueryCallback adQueryCallback = new AdQueryCallback(adUnitId, new QueryCallbackAdapter(adapter, callback));
        QueryInfo.generate(context, toAdFormat(adFormat), adRequest, adQueryCallback);
    }

    @Override
    public void generateQueryInfoByType(
            final Context context,
            @NonNull final AdFormatType adFormatType,
            @NonNull final com.unity3d.scar.adapter.common.a_2 adapter,
            @NonNull final QueryCallback callback
    ) {
        // The unit ID comes from the inherited getAdUnitId for this format type, then the same
        // code path as a direct call runs.
        final String adUnitId = getAdUnitId(adFormatType);

        generateQueryInfo(context, adUnitId, adFormatType, adapter, callback);
    }

    /**
     * Only BANNER, INTERSTITIAL and REWARDED have SDK counterparts; every other type maps to
     * AdFormat.UNKNOWN. Passing null throws NullPointerException from the enum switch.
     */
    public AdFormat toAdFormat(final AdFormatType adFormatType) {
        switch (adFormatType) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.UNKNOWN;
        }
    }
}
