/*
 * Plays a whole hand through BotHand.play with players from the given factory, once with AIPlayer
 * and once with SimpleAIPlayer.
 */
package bridge.ai;

import org.junit.Test;

import app.cards.BotHand;

/** Level 1 and the simple bot. */
public class AIPlayerTest {

    @Test
    public void levelOnePlaysAWholeHand() throws Exception {
        BotHand.play(seat -> new AIPlayer(seat));
    }

    @Test
    public void simplePlaysAWholeHand() throws Exception {
        BotHand.play(seat -> new SimpleAIPlayer());
    }
}
