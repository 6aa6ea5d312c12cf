package callbacks;

import api.MessageOptions;
import app.cards.GameOptions;

/**
 * The host's game authority: started with the rules, torn down with the session.
 */
public interface GameEventListener {
    /** The host answers join traffic to everyone, as an unassigned player can't be addressed. */
    MessageOptions defaultPolicy = new MessageOptions(MessageOptions.TargetType.ALL);

    void onReset();

    void onUpdate(GameOptions gameOptions);
}
