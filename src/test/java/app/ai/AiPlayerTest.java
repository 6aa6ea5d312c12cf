package app.ai;

import org.junit.Test;

import app.cards.BotHand;

/** Level 4, the North bot and every multiplayer bot. */
public class AiPlayerTest {

    @Test
    public void playsAWholeHand() throws Exception {
        BotHand.play(seat -> new AiPlayer(seat));
    }
}
