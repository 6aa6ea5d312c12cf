package app.base;

import android.app.Application;

/** Base of the game's Application; CardGame29Application adds everything it does. */
public abstract class BaseApplication extends Application {
}
