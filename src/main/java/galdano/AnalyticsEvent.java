/*
 * Named analytics events, each with a priority and a sticky flag exposed through TrackableEvent;
 * the name it reports is the constant's own name.
 */
package galdano;

public enum AnalyticsEvent implements TrackableEvent {
    AI_INVALID_MOVE,
    Invalid_Move,
    Redouble,
    Double,
    Single_Hand,
    Pass(0, false),
    Pair_Revealed,
    Wait_Single_Hand,
    Wait_Double,
    All_Players_Passed,
    Final_Bid,
    Card_7th_Trump_Set(1),
    Time_Duration_Error(0),
    Set_Win,
    Game_Exit(1),
    New_Set_Tap(1),
    ;

    public boolean sticky;
    public float priority;

    /**
     * Constants declared without arguments keep the float default priority of 0 and are not
     * sticky.
     */
    AnalyticsEvent() {
        this.sticky = false;
    }

    AnalyticsEvent(float priority) {
        this.priority = priority;
        this.sticky = false;
    }

    AnalyticsEvent(float priority, boolean sticky) {
        this.priority = priority;
        this.sticky = sticky;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean isSticky() {
        return sticky;
    }
}
