/*
 * Holds two nullable Boolean flags through getter and setter pairs.
 */
package imagepicker;

public interface FlagStore {
    Boolean getFirstFlag();
    void setFirstFlag(Boolean firstFlag);

    Boolean getSecondFlag();

    void setSecondFlag(Boolean secondFlag);
}
