package app.locale

import androidx.lifecycle.b_2
import java.util.Locale

object LocaleRegistry {
    val afrikaansSouthAfrica by b_2.m { Locale("af", "ZA") }
    val albanianAlbania by b_2.m { Locale("sq", "AL") }
    /**
     * Arabic, Persian and Urdu are also listed in rtlLanguages.
     */
    val arabicSaudiArabia by b_2.m { Locale("ar", "SA") }
    val armenianArmenia by b_2.m { Locale("hy", "AM") }
    val belarusianBelarus by b_2.m { Locale("be", "BY") }
    val bulgarianBulgaria by b_2.m { Locale("bg", "BG") }
    val danishDenmark by b_2.m { Locale("da", "DK") }
    val dutchNetherlands by b_2.m { Locale("nl", "NL") }
    val englishUnitedStates by b_2.m { Locale("en", "US") }
    val estonianEstonia by b_2.m { Locale("et", "EE") }
    /**
     * Three-letter language codes are accepted as given. "fil", "haw" and "luo" have no two-letter
     * form to fall back to.
     */
    val filipinoPhilippines by b_2.m { Locale("fil", "PH") }
    val finnishFinland by b_2.m { Locale("fi", "FI") }
    val frenchFrance by b_2.m { Locale("fr", "FR") }
    val georgianGeorgia by b_2.m { Locale("ka", "GE") }
    val germanGermany by b_2.m { Locale("de", "DE") }
    val greekGreece by b_2.m { Locale("el", "GR") }
    val hawaiianUnitedStates by b_2.m { Locale("haw", "US") }
    /**
     * java.util.Locale may report "he" as "iw" from getLanguage(), so compare Hebrew locales
     * through the language code rather than the literal.
     */
    val hebrewIsrael by b_2.m { Locale("he", "IL") }
    val hindiIndia by b_2.m { Locale("hi", "IN") }
    val hungarianHungary by b_2.m { Locale("hu", "HU") }
    val icelandicIceland by b_2.m { Locale("is", "IS") }
    /**
     * Locale may report "id" as "in", and "in" is not in rtlLanguages.
     */
    val indonesianIndonesia by b_2.m { Locale("id", "ID") }
    val irishIreland by b_2.m { Locale("ga", "IE") }
    val italianItaly by b_2.m { Locale("it", "IT") }
    val japaneseJapan by b_2.m { Locale("ja", "JP") }
    val koreanSouthKorea by b_2.m { Locale("ko", "KR") }
    val latvianLatvia by b_2.m { Locale("lv", "LV") }
    val lithuanianLithuania by b_2.m { Locale("lt", "LT") }
    val luoKenya by b_2.m { Locale("luo", "KE") }
    val macedonianMacedonia by b_2.m { Locale("mk", "MK") }
    val malagasyMadagascar by b_2.m { Locale("mg", "MG") }
    val malayMalaysia by b_2.m { Locale("ms", "MY") }
    val nepaliNepal by b_2.m { Locale("ne", "NP") }
    val norwegianBokmalNorway by b_2.m { Locale("nb", "NO") }
    val norwegianNynorskNorway by b_2.m { Locale("nn", "NO") }
    val persianIran by b_2.m { Locale("fa", "IR") }
    val polishPoland by b_2.m { Locale("pl", "PL") }
    val portuguesePortugal by b_2.m { Locale("pt", "PT") }
    val romanianRomania by b_2.m { Locale("ro", "RO") }
    val russianRussia by b_2.m { Locale("ru", "RU") }
    val slovakSlovakia by b_2.m { Locale("sk", "SK") }
    val sloveneSlovenia by b_2.m { Locale("sl", "SI") }
    val spanishSpain by b_2.m { Locale("es", "ES") }
    val swedishSweden by b_2.m { Locale("sv", "SE") }
    val thaiThailand by b_2.m { Locale("th", "TH") }
    val turkishTurkey by b_2.m { Locale("tr", "TR") }
    val ukrainianUkraine by b_2.m { Locale("uk", "UA") }
    val urduIndia by b_2.m { Locale("ur", "IN") }
    val vietnameseVietnam by b_2.m { Locale("vi", "VN") }
    val zuluSouthAfrica by b_2.m { Locale("zu", "ZA") }

    /**
     * The set of right-to-left language codes.
     */
    private val rtlLanguages by b_2.m {
        // Holds both the older and newer codes for Hebrew ("iw"/"he") and Yiddish ("ji"/"yi"), so
        // a check against Locale.getLanguage() matches whichever form the runtime reports. Entries
        // are lowercase and matched exactly.
        hashSetOf(
            "ar", // Arabic
            "dv", // Divehi
            "fa", // Persian
            "ha", // Hausa
            "he", // Hebrew
            "iw", // Hebrew
            "ji", // Yiddish
            "ps", // Pashto, Pushto
            "sd", // Sindhi
            "ug", // Uyghur
            "ur", // Urdu
            "yi", // Yiddish
        )
    }
}
