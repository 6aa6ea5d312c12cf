package ai2;

import org.junit.Test;

import app.cards.BotHand;

/** Level 2, the East and West bots. */
public class AiPlayerTest {

    @Test
    public void playsAWholeHand() throws Exception {
        BotHand.play(seat -> new AiPlayer(seat));
    }
}
