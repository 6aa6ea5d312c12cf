/*
 * Abstract holder of three int constants: nameId, labelId and hintId.
 */
package app.ids;

public abstract class DrawableIds {
   public static final int nameId = 2131624041;
   public static final int labelId = 2131624042;
   public static final int hintId = 2131624220;
}
