package settings;

/** The game's settings as AppContext hands them to a player view, which keeps but reads none. */
public class GameSettings {
}
