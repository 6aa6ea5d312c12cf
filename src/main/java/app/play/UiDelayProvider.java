package app.play;

/**
 * Pauses, in milliseconds, that the game flow leaves for the table's animations.
 */
public interface UiDelayProvider {
    int getSingleHandShowUiDelay();

    int getInBetweenBidDelay();
}
