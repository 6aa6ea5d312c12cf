/*
 * The three kinds of trump. Trump treats NoTrump specially.
 */
package app.cards;

public enum TrumpNature {
	NormalTrump, SeventhCard, NoTrump
}
