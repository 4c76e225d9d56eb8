package delegates;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Holds a delegate; a Context delegate answers string-resource lookups. */
public class DelegateBox {
    public Object delegate;

    /** The string resource named key, in the given locale tag when one is given, or null when there is none. */
    public String lookupString(String key, String locale) {
        Context context = (Context) delegate;
        if (locale != null) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(Locale.forLanguageTag(locale));
            context = context.createConfigurationContext(configuration);
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(key, "string", context.getPackageName());
        return id != 0 ? resources.getString(id) : null;
    }
}
