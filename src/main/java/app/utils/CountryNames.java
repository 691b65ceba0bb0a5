package app.utils;

import android.content.Context;

import java.util.Locale;

/** Country names and flag drawables for ISO 3166 country codes. */
public final class CountryNames {
    private CountryNames() {}

    /** Name of the country in the given language (tag); the default locale when none. */
    public static String getCountryName(String language, String countryCode) {
        if (countryCode == null || countryCode.isEmpty()) return "";
        Locale in = language == null || language.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(language);
        return new Locale("", countryCode.toUpperCase(Locale.ROOT)).getDisplayCountry(in);
    }

    /** Drawable id of the country's flag (flag_<code>), 0 when there is none. */
    public static int getFlagResId(Context context, String countryCode) {
        if (countryCode == null || countryCode.isEmpty()) return 0;
        return context.getResources().getIdentifier(
                "flag_" + countryCode.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
    }
}
