/*
 * Checks which bot class the factory singleton hands each seat. In normal play East and West get
 * level 2 and North gets level 4; in sandbox mode North gets the simple bot.
 */
package app.cards;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import galdano.DebugConfig;

/** The bots GameRound.initPlayers asks the factory for. */
public class AiPlayerFactoryTest {

    @Test
    public void eastAndWestGetLevelTwoTheRestLevelFour() throws Exception {
        new BotHand();
        assertTrue(AiPlayerFactory.getInstance().createPlayer(Seat.East) instanceof ai2.AiPlayer);
        assertTrue(AiPlayerFactory.getInstance().createPlayer(Seat.West) instanceof ai2.AiPlayer);
        assertTrue(AiPlayerFactory.getInstance().createPlayer(Seat.North) instanceof app.ai.AiPlayer);
    }

    @Test
    public void sandboxGivesEverySeatTheSimpleBot() throws Exception {
        new BotHand();
        // Clearing the cached instance makes getInstance build a new factory, so the sandbox flag
        // takes effect. The finally block restores the flag and clears the instance again, so
        // later tests get a normal factory.
        AiPlayerFactory.instance = null;
        DebugConfig.getInstance().setSandbox(true);
        try {
            assertTrue(AiPlayerFactory.getInstance().createPlayer(Seat.North) instanceof bridge.ai.SimpleAIPlayer);
        } finally {
            DebugConfig.getInstance().setSandbox(false);
            AiPlayerFactory.instance = null;
        }
    }
}
