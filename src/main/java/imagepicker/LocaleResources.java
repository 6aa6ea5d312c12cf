// The image picker's localized resources: the app's resources in the language the crop screen is
// to speak.
package imagepicker;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

import app.game.LocaleContextFactory;

public class LocaleResources {

    private final Resources resources;

    private LocaleResources(Resources resources) {
        this.resources = resources;
    }

    public static LocaleResources forLocale(Context context, Locale locale) {
        return new LocaleResources(LocaleContextFactory.createLocalizedContext(context, locale).getResources());
    }
}
