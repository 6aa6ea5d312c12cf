// Stand-in for the 2D engine's exception for use of released music.
package org.andengine.audio.music.exception;

public class MusicReleasedException extends RuntimeException {
}
