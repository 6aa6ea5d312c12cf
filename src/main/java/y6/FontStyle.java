/*
 * Catalogues text styles, each pairing a font file, a point size and a color with a sheet index
 * and a texture size. Each entry uses one of two short constructors, and both delegate to the
 * six-argument one, so every style gets a 1024 by 1024 texture. Only four entries pass an explicit
 * sheet index (1 to 4); all others get 0. Fields are set once at construction and only read
 * through getters. The public static default size is the exception, since any code can reassign
 * it.
 */
package y6;


public enum FontStyle
{
    /**
     * Entries without a leading integer use the three-argument constructor and get sheet index 0.
     * ROBOTO_BOLD_36_WHITE is the first entry with its own index.
     */
    ROBOTO_BOLD_30_WHITE		("robotobold.ttf", 30, yb.a_2.WHITE),
    ROBOTO_BOLD_36_WHITE		(1, "robotobold.ttf", 36, yb.a_2.WHITE),
    ROBOTO_BOLD_42_ERROR		("robotobold.ttf", 42, yb.a_2.rgb(255, 0, 78)),
    ROBOTO_BOLD_42_WHITE		(2, "robotobold.ttf", 42, yb.a_2.WHITE),
    ROBOTO_BOLD_48_WHITE		(3, "robotobold.ttf", 48, yb.a_2.rgb(245, 245, 255)),
    ROBOTO_BOLD_48_BLUE			("robotobold.ttf", 48, yb.a_2.rgb(0, 146, 214)),
    ROBOTO_BOLD_54_WHITE		(4, "robotobold.ttf", 54, yb.a_2.WHITE),
    ROBOTO_BOLD_64_WHITE		("robotobold.ttf", 64, yb.a_2.WHITE),
    ROBOTO_BOLD_72_WHITE		("robotobold.ttf", 72, yb.a_2.WHITE),
    ROBOTO_BOLD_90_WHITE		("robotobold.ttf", 90, yb.a_2.WHITE),

    ROBOTO_BOLD_30_SHADOW		("robotobold.ttf", 30, yb.a_2.argb(90, 0, 0, 0)),
    ROBOTO_BOLD_36_SHADOW		("robotobold.ttf", 36, yb.a_2.rgb(110, 110, 110)),
    ROBOTO_BOLD_42_SHADOW		("robotobold.ttf", 42, yb.a_2.argb(30, 0, 0, 0)),
    ROBOTO_BOLD_48_SHADOW		("robotobold.ttf", 48, yb.a_2.rgb(110, 110, 110)),
    ROBOTO_BOLD_54_SHADOW		("robotobold.ttf", 54, yb.a_2.argb(30, 0, 0, 0)),
    ROBOTO_BOLD_64_SHADOW		("robotobold.ttf", 64, yb.a_2.rgb(110, 110, 110)),
    ROBOTO_BOLD_72_SHADOW		("robotobold.ttf", 72, yb.a_2.argb(60, 0, 0, 0)),

    ROBOTO_BOLD_30_BLACK		("robotobold.ttf", 30, yb.a_2.BLACK),
    ROBOTO_BOLD_36_RED			("robotobold.ttf", 36, yb.a_2.rgb(255, 0, 78)),
    ROBOTO_BOLD_36_TORQUES		("robotobold.ttf", 36, yb.a_2.rgb(0, 195, 196)),
    ROBOTO_BOLD_36_BLACK		("robotobold.ttf", 36, yb.a_2.BLACK),
    ROBOTO_BOLD_44_BLACK		("robotobold.ttf", 44, yb.a_2.rgb(50, 50, 50)),
    ROBOTO_BOLD_54_BLACK		("robotobold.ttf", 54, yb.a_2.BLACK),
    ROBOTO_BOLD_90_BLACK		("robotobold.ttf", 90, yb.a_2.BLACK),

    ROBOTO_MED_36_BLACK			("robotomedium.ttf", 36, yb.a_2.BLACK),
    /**
     * ColorPalette constants can be used here even though they are declared below, because they
     * live in a separate nested class rather than in this enum's own static fields.
     */
    ROBOTO_MED_36_GREY			("robotomedium.ttf", 36, ColorPalette.DARK_GREY),
    ROBOTO_MED_42_GREY_LIGHT	("robotomedium.ttf", 42, ColorPalette.LIGHT_GREY),
    ROBOTO_MED_42_BLACK			("robotomedium.ttf", 42, yb.a_2.BLACK),
    ROBOTO_MED_48_GREY			("robotomedium.ttf", 48, ColorPalette.DARK_GREY),
    ROBOTO_MED_48_WHITE			("robotomedium.ttf", 48, yb.a_2.WHITE),
    ROBOTO_MED_54_WHITE			("robotomedium.ttf", 54, yb.a_2.WHITE),
    ROBOTO_MED_48_YELLOW		("robotomedium.ttf", 48, yb.a_2.argb(255, 255, 234, 1)),
    ROBOTO_MED_48_BLACK			("robotomedium.ttf", 48, yb.a_2.BLACK),
    ROBOTO_MED_48_SHADOW		("robotomedium.ttf", 48, yb.a_2.argb(50, 0, 0, 0)),
    ROBOTO_MED_60_WHITE			("robotomedium.ttf", 60, yb.a_2.WHITE),
    ROBOTO_MED_60_SHADOW		("robotomedium.ttf", 60, yb.a_2.argb(50, 0, 0, 0)),
    ROBOTO_MED_72_WHITE			("robotomedium.ttf", 72, yb.a_2.WHITE),
    ROBOTO_MED_72_SHADOW		("robotomedium.ttf", 72, yb.a_2.argb(30, 0, 0, 0)),

    ROBOTO_REG_48_WHITE			("robotoregular.ttf", 48, yb.a_2.WHITE),
    ROBOTO_REG_36_BLACK			("robotoregular.ttf", 36, yb.a_2.BLACK),
    ROBOTO_REG_36_GREY_LIGHT	("robotoregular.ttf", 36, ColorPalette.LIGHT_GREY),
    ROBOTO_REG_36_GREY			("robotoregular.ttf", 36, ColorPalette.DARK_GREY),
    ROBOTO_REG_36_YELLOW		("robotoregular.ttf", 36, ColorPalette.YELLOW),
    ROBOTO_REG_36_WHITE			("robotoregular.ttf", 36, yb.a_2.WHITE),

    ROBOTO_REG_30_WHITE			("robotoregular.ttf", 30, yb.a_2.WHITE),
    ROBOTO_REG_30_BLACK			("robotoregular.ttf", 30, yb.a_2.BLACK),
    ROBOTO_REG_30_YELLOW		("robotoregular.ttf", 30, ColorPalette.YELLOW),
    ROBOTO_REG_30_GREEN			("robotoregular.ttf", 30, yb.a_2.rgb(90, 165, 40)),
    ROBOTO_REG_42_BLACK			("robotoregular.ttf", 42, yb.a_2.BLACK),
    ROBOTO_REG_42_GREY			("robotoregular.ttf", 42, ColorPalette.DARK_GREY),
    ROBOTO_REG_42_WHITE			("robotoregular.ttf", 42, yb.a_2.WHITE),
    ROBOTO_REG_48_GREY			("robotoregular.ttf", 48, ColorPalette.DARK_GREY),
    ROBOTO_REG_48_BLACK			("robotoregular.ttf", 48, yb.a_2.BLACK),
    ROBOTO_REG_60_BLACK			("robotoregular.ttf", 60, yb.a_2.BLACK),
    ROBOTO_REG_120_BLACK		("robotoregular.ttf", 120, yb.a_2.BLACK),
    ;

    /**
     * Fills in sheet index 0 and the 1024 by 1024 texture size, then hands off to the full
     * constructor.
     */
    private FontStyle(String fileName, float size, yb.a_2 color){
        this(0, fileName, size, color, 1024, 1024);
    }
    /**
     * This is 1 to 4 for the bold 36, 42, 48 and 54 white styles and 0 for every other entry.
     */
    private int sheetIndex;
    private String fileName;
    private float size;
    private yb.a_2 color;

    private int textureWidth;
    private int textureHeight;

    public yb.a_2 getColor(){
        return color;
    }

    public String getFileName(){
        return fileName;
    }

    /**
     * Entries pass integer literals such as 48, which widen to float here, so getSize returns
     * 48.0f for them.
     */
    public float getSize(){
        return size;
    }

    public int getTextureHeight(){
        return textureHeight;
    }

    public int getSheetIndex(){
        return sheetIndex;
    }

    public int getTextureWidth(){
        return textureWidth;
    }

    /**
     * Lets an entry set a sheet index while keeping the same 1024 by 1024 texture as the
     * three-argument form.
     */
    private FontStyle(int sheetIndex, String fileName, float size,
                      yb.a_2 color){
        this(sheetIndex, fileName, size, color, 1024, 1024);
    }
    /**
     * This is the only constructor that assigns fields. No entry calls it directly, so every
     * entry's texture width and height are 1024.
     */
    private FontStyle(int sheetIndex, String fileName, float size,
                      yb.a_2 color, int textureWidth, int textureHeight){
        this.fileName = fileName;
        this.size = size;
        this.color = color;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.sheetIndex = sheetIndex;
    }

    /**
     * This field is not final and is not read by any entry here. Changing it affects whoever reads
     * it, not the fixed sizes of the entries.
     */
    public static float defaultSize = 48f;


    /**
     * Enum constants are built before the enum's own static fields are initialised. The colors
     * therefore sit in a nested class, whose fields are initialised on first access, which happens
     * while the first constant that uses them is built.
     */
    private static abstract class ColorPalette{
        private static final yb.a_2 DARK_GREY = yb.a_2.rgb(100, 100, 100);
        private static final yb.a_2 LIGHT_GREY = yb.a_2.rgb(180, 180, 180);
        private static final yb.a_2 YELLOW = yb.a_2.rgb(211, 126, 2);
    }
}
