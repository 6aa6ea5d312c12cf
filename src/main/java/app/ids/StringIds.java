/*
 * Abstract holder of two int constants: titleId and subtitleId.
 */
package app.ids;

public abstract class StringIds {
   public static final int titleId = 2131427361;
   public static final int subtitleId = 2131427362;
}
