/*
 * Holds only its owner, a log tag and an enabled flag.
 */
package ai2;

public class TrumpLogic {
    String trumpLogicTag = "trumpLogic";
    boolean enabled = true;
    AiPlayer owner;

    TrumpLogic(AiPlayer owner) {
        this.owner = owner;
    }
}
