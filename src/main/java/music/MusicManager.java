/*
 * Manager type for music entities; adds nothing to AudioEntityManager.
 */
package music;

import audio.AudioEntityManager;

public class MusicManager extends AudioEntityManager {
}
