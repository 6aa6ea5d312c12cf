/*
 * Switches for rule variants; GameRound2 reads useTarget29 and checkBidHalf.
 */
package app.cards;

public class GameOptions {
    public boolean useTarget29;
    public boolean checkBidHalf;
    public boolean autoRedouble;
    public boolean autoBid16;
    public boolean bidWinner;
}
