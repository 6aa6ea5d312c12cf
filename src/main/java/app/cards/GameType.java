/*
 * Separates ordinary deals from single-hand games, which GameRound2 validates and ends by their
 * own rules.
 */
package app.cards;

public enum GameType {
    Normal, SingleHand;
}
