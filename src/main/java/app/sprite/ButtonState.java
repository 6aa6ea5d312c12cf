/*
 * Three button states, each mapped to a fixed int value, 0 to 2, returned by getValue.
 */
package app.sprite;

public enum ButtonState {
    NORMAL(0), PRESSED(1), DISABLED(2);

    private final int value;

    ButtonState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
