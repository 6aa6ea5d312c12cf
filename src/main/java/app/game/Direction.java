/*
 * Names the four directions of travel along the horizontal and vertical screen axes.
 */
package app.game;

public enum Direction {

    LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP;
}
