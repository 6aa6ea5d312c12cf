/*
 * Plays a whole hand through BotHand, with a level-3 bot made for each seat asked.
 */
package ai.strategy;

import org.junit.Test;

import app.cards.BotHand;

/** Level 3. */
public class AiLevel3PlayerTest {

    @Test
    public void playsAWholeHand() throws Exception {
        BotHand.play(seat -> new AiLevel3Player(seat));
    }
}
