/*
 * Creates typed ad errors reported under the domain string "GMA". Each static factory chooses one
 * c_2 code, builds or takes a message, and hands the code, the message and extra params to m_2's
 * constructor. Most factories pass placement, ad unit id and the message again as params, so the
 * same text appears both as the message and as the last param.
 */
package app.stats;

import ads.AdLoadRequest;

public class b_2 extends m_2 {
    /**
     * Passes null as the message, so every argument after the code becomes a param.
     */
    public b_2(c_2 errorCode, Object... params) {
        super(errorCode, null, params);
    }

    public static b_2 a(AdLoadRequest adLoadRequest) {
        String format = String.format("Cannot show ad that is not loaded for placement %s", new Object[]{adLoadRequest.getPlacement()});
        b_2 error = new b_2(c_2.AD_NOT_LOADED_ERROR, format, adLoadRequest.getPlacement(), adLoadRequest.getAdUnitId(), format);
        return error;
    }

    public static b_2 b(String message) {
        return new b_2(c_2.SCAR_UNSUPPORTED, message, new Object[0]);
    }

    public static b_2 c(AdLoadRequest adLoadRequest, String message) {
        b_2 error = new b_2(c_2.INTERNAL_LOAD_ERROR, message, adLoadRequest.getPlacement(), adLoadRequest.getAdUnitId(), message);
        return error;
    }

    public static b_2 d(AdLoadRequest adLoadRequest, String message) {
        b_2 error = new b_2(c_2.INTERNAL_SHOW_ERROR, message, adLoadRequest.getPlacement(), adLoadRequest.getAdUnitId(), message);
        return error;
    }

    @Override
    public String getDomain() {
        return "GMA";
    }

    public static b_2 f(String placement, String adUnitId, String message) {
        return new b_2(c_2.NO_AD_ERROR, message, placement, adUnitId, message);
    }

    public static b_2 e(String message) {
        return new b_2(c_2.INTERNAL_SIGNALS_ERROR, message, message);
    }

    public static b_2 g(AdLoadRequest adLoadRequest) {
        String format = String.format("Missing queryInfoMetadata for ad %s", new Object[]{adLoadRequest.getPlacement()});
        b_2 error = new b_2(c_2.QUERY_NOT_FOUND_ERROR, format, adLoadRequest.getPlacement(), adLoadRequest.getAdUnitId(), format);
        return error;
    }

    /**
     * Calls whose second argument is a String resolve here rather than to the Object...
     * constructor, since String is the more specific type.
     */
    public b_2(c_2 errorCode, String message, Object... params) {
        super(errorCode, message, params);
    }
}
