/*
 * Lists a simple AI level and four numbered levels, in declaration order.
 */
package app.cards;

public enum AiDifficulty {

	AISimple,

	AILevel1,

	AILevel2,

	AILevel3,

	AILevel4

}
