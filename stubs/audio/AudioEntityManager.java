// Stand-in for the 2D engine's audio manager base (BaseAudioManager): the list of its entities.
package audio;

import java.util.ArrayList;
import java.util.List;

public class AudioEntityManager {
    private final List<AudioEntity> entities = new ArrayList<>();

    public void add(AudioEntity entity) {
        entities.add(entity);
    }

    public boolean remove(AudioEntity entity) {
        return entities.remove(entity);
    }
}
