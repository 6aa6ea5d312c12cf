/*
 * Builds the bot strategy for each seat. A lazily created single instance picks an AiDifficulty
 * for the seat, then maps that level to one of several BotPlayer implementations. When the sandbox
 * flag is on, every seat gets the simple AI. Otherwise East and West get level 2 and every other
 * seat gets level 4.
 */
package app.cards;

import ai.strategy.AiLevel3Player;
import ai2.AiPlayer;
import bridge.ai.AIPlayer;
import bridge.ai.SimpleAIPlayer;
import galdano.DebugConfig;
import galdano.Logger2;
import galdano.LoggerProvider;

/**
 * Creates BotPlayer based on AiLevel.
 *
 */
public class AiPlayerFactory {

    private final String tag = GameRound.class.getSimpleName();

    /* AiDifficulty used when the simple AI is forced. */
    private AiDifficulty level = AiDifficulty.AISimple;
    /**
     * This is read from DebugConfig only once, when the single instance is built, so later changes
     * to the sandbox flag have no effect on this factory.
     */
    private boolean useSimpleAi = DebugConfig.getInstance().isSandbox();

    private Logger2 logger;
    static AiPlayerFactory instance;

    private AiPlayerFactory() {
        logger = LoggerProvider.getLogger();
    }

    private AiDifficulty levelFor(Seat seat) {

        if (useSimpleAi)
            return level;

        switch (seat) {
        case East:
            return AiDifficulty.AILevel2;
        case West:
            return AiDifficulty.AILevel2;
        default:
            return AiDifficulty.AILevel4;
        }
    }

    public static AiPlayerFactory getInstance() {
        if (instance == null)
            instance = new AiPlayerFactory();

        return instance;
    }

    /**
     * Each level is checked in turn. AILevel4, and any level not listed, falls through to
     * app.ai.AiPlayer. For example, East outside sandbox gets AILevel2 and so ai2.AiPlayer.
     */
    public BotPlayer createPlayer(Seat seat) {
        AiDifficulty level = levelFor(seat);

        logger.debug(tag, "Player " + seat + " with AILevel: " + level + ".");

        if (level == AiDifficulty.AISimple)
            return new SimpleAIPlayer();
        if (level == AiDifficulty.AILevel1)
            return new AIPlayer(seat);
        if (level == AiDifficulty.AILevel2)
            return new AiPlayer(seat);
        if (level == AiDifficulty.AILevel3)
            return new AiLevel3Player(seat);

        return new app.ai.AiPlayer(seat);
    }
}
