/*
 * An analytics event reduced to a name and a sticky flag.
 */
package galdano;

public interface TrackableEvent {

    boolean isSticky();
    String getName();

}
