package app.game;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Makes a context whose resources resolve in the given locale, whatever the device's locale is.
 */
public class LocaleContextFactory {

    public static Context createLocalizedContext(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
