/*
 * Game speed choices that select slow or fast animation durations.
 */
package app.settings;

public enum AnimationSpeed {
    SLOW,
    FAST;
}
