// Stand-in for Google Mobile Ads' InitializationStatus: no mediation adapters.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
