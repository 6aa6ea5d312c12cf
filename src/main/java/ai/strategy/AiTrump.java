/*
 * Keeps a back-reference to the owning player, whose name becomes its log tag.
 */
package ai.strategy;

public class AiTrump {

    String trumpLogTag = "AILevel3_AiTrump";
    boolean isLogEnabled = true;

    AiLevel3Player game;

    AiTrump(AiLevel3Player game) {
        this.game = game;
        this.trumpLogTag = game.name;
    }

}
