package app.game;

/**
 * One topic in the customer support popup: its label text and the button id it gets.
 */
public class SupportOption {
    private final int textRes;
    private final int id;

    public SupportOption(int textRes, int id) {
        this.textRes = textRes;
        this.id = id;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getId() {
        return id;
    }
}
