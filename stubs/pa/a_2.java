// Stand-in for the 2D engine's text auto-wrap mode (AutoWrap).
package pa;

public enum a_2 {
    NONE, WORDS, LETTERS
}
