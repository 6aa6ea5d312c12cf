/*
 * Read-only view of a named item and its progress value.
 */
package network;

public interface ProgressItem {
    public float getProgress();

    public String getName();
}
