/*
 * Abstract holder of a single int constant, iconId, with no other members.
 */
package app.ids;

public abstract class ColorIds {
   public static final int iconId = 2131492864;
}
