/*
 * Callback receiving a progress item together with an untyped parameter map.
 */
package network;

import java.util.Map;

public interface EventListener {
    void onEvent(ProgressItem item, Map params);
}
