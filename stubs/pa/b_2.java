// Stand-in for the 2D engine's text (Text): keeps the text and its lines, split on line breaks and
// wrapped at the auto-wrap width with the font's measure; its size follows the lines. Nothing is
// drawn.
package pa;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends ia.b_2 {
    private final xa.e_2 font;
    private final c_2 options;
    private CharSequence text;
    private List<CharSequence> lines;
    private nb.b_2 align;

    public b_2(float x, float y, xa.e_2 font, CharSequence text, ib.e_2 vertexBufferObjectManager) {
        this(x, y, font, text, new c_2(a_2.NONE, 0, nb.b_2.LEFT), vertexBufferObjectManager);
    }

    public b_2(float x, float y, xa.e_2 font, CharSequence text, c_2 options, ib.e_2 vertexBufferObjectManager) {
        super(x, y, 0, 0);
        this.font = font;
        this.options = options;
        align = options.align;
        layout(text);
    }

    private void layout(CharSequence text) {
        this.text = text;
        lines = new ArrayList<>();
        float width = 0;
        for (String line : text.toString().split("\n", -1)) {
            if (options.autoWrap == a_2.NONE) {
                lines.add(line);
            } else {
                wrap(line);
            }
        }
        for (CharSequence line : lines) width = Math.max(width, xa.d_2.a(font, line));
        setSize(options.autoWrap == a_2.NONE ? width : options.autoWrapWidth, lines.size() * font.b());
    }

    /** Breaks a line between words (WORDS) or characters (LETTERS) so each part fits the width. */
    private void wrap(String line) {
        boolean words = options.autoWrap == a_2.WORDS;
        String[] parts = words ? line.split(" ") : line.split("(?!^)");
        StringBuilder current = new StringBuilder();
        for (String part : parts) {
            String candidate = current.length() == 0 ? part : current + (words ? " " : "") + part;
            if (current.length() > 0 && xa.d_2.a(font, candidate) > options.autoWrapWidth) {
                lines.add(current.toString());
                current = new StringBuilder(part);
            } else {
                current = new StringBuilder(candidate);
            }
        }
        lines.add(current.toString());
    }

    /**
     * Text of any length is accepted here; the engine's Text throws OutOfCharactersException when
     * new text has more characters than the maximum it was built with, and this stub never checks
     * that.
     */
    public void u1(CharSequence text) {
        layout(text);
    }

    public void setText(CharSequence text) {
        u1(text);
    }

    public void updateText(CharSequence text) {
        u1(text);
    }

    public CharSequence o1() {
        return text;
    }

    public CharSequence getText() {
        return o1();
    }

    public List<CharSequence> n1() {
        return lines;
    }

    public List<CharSequence> getLines() {
        return n1();
    }

    public xa.e_2 h1() {
        return font;
    }

    public c_2 p1() {
        return options;
    }

    /**
     * Only stored: the engine's alignment shifts each line within the width, but this stub places
     * no glyphs.
     */
    public void setAlignment(nb.b_2 align) {
        this.align = align;
    }
}
