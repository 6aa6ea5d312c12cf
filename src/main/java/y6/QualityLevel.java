/*
 * Three quality levels whose ordinals run 0, 1 and 2 from LOW to HIGH.
 */
package y6;

public enum QualityLevel
{
    LOW,
    MEDIUM,
    HIGH;
}
