// Stand-in for the 2D engine's scene (Scene): an entity root with registered touch areas and the
// dispatch of touch events to the area under the point, with MOVE binding.
package ka;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d_2 extends ga.a_2 {
    private final List<c_2> touchAreas = new ArrayList<>();
    private final Map<Integer, c_2> boundAreas = new HashMap<>();
    private boolean bindOnMove;

    public d_2() {
    }

    public void W0(c_2 area) {
        touchAreas.add(area);
    }

    public void registerTouchArea(c_2 area) {
        W0(area);
    }

    public boolean a1(c_2 area) {
        return touchAreas.remove(area);
    }

    public boolean unregisterTouchArea(c_2 area) {
        return a1(area);
    }

    /**
     * Binding of the scene's own touch listener on DOWN, which the game never sets. (Touch-area
     * binding on DOWN would hand every UP to the locked popup background that took the DOWN, so
     * the tabs, theme icons and help titles, which answer on UP alone, could never be tapped.)
     */
    public void Y0(boolean bindOnDown) {
    }

    public void Z0(boolean bindOnMove) {
        this.bindOnMove = bindOnMove;
    }

    public void X0() {
    }

    /**
     * A pointer bound to an area gets its later events there, and UP or CANCEL unbinds it. Else
     * the areas are tried from the last registered to the first, skipping those that are not shown
     * (a tab group keeps its hidden pages' areas registered); the first whose handler returns
     * true takes the event, and is bound when it is a MOVE and binding is on.
     */
    public boolean onSceneTouchEvent(ua.a_2 event) {
        c_2 bound = boundAreas.get(event.c());
        if (bound != null && !event.g()) {
            if (event.i() || event.f()) boundAreas.remove(event.c());
            return dispatch(bound, event);
        }
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            c_2 area = touchAreas.get(i);
            if (shown((ga.b_2) area) && area.K(event.d(), event.e()) && dispatch(area, event)) {
                if (bindOnMove && event.h()) boundAreas.put(event.c(), area);
                return true;
            }
        }
        return false;
    }

    private static boolean shown(ga.b_2 entity) {
        return entity == null || entity.isVisible() && shown(entity.getParent());
    }

    private static boolean dispatch(c_2 area, ua.a_2 event) {
        float[] local = area.convertSceneToLocalCoordinates(event.d(), event.e());
        return area.e(event, local[0], local[1]);
    }
}
