/*
 * Holds a fixed catalogue of language-and-country Locale values as properties of a singleton. Each
 * value is built from a language code and an uppercase region code, and only when it is first
 * read. The object also keeps a private set of language codes that are written right to left,
 * which is likewise built on first use.
 */
package app.locale

import java.util.Locale

/**
 * As a Kotlin object this is created once per class loader. Each by lazy delegate uses the default
 * synchronized mode, so concurrent first reads still yield one shared Locale per property.
 */
object LocaleRegistry {
    val afrikaansSouthAfrica by lazy { Locale("af", "ZA") }
    val albanianAlbania by lazy { Locale("sq", "AL") }
    val arabicSaudiArabia by lazy { Locale("ar", "SA") }
    val armenianArmenia by lazy { Locale("hy", "AM") }
    val belarusianBelarus by lazy { Locale("be", "BY") }
    val bulgarianBulgaria by lazy { Locale("bg", "BG") }
    val danishDenmark by lazy { Locale("da", "DK") }
    val dutchNetherlands by lazy { Locale("nl", "NL") }
    val englishUnitedStates by lazy { Locale("en", "US") }
    val estonianEstonia by lazy { Locale("et", "EE") }
    /**
     * Three-letter codes such as fil, haw and luo are accepted by the Locale constructor alongside
     * two-letter ones.
     */
    val filipinoPhilippines by lazy { Locale("fil", "PH") }
    val finnishFinland by lazy { Locale("fi", "FI") }
    val frenchFrance by lazy { Locale("fr", "FR") }
    val georgianGeorgia by lazy { Locale("ka", "GE") }
    val germanGermany by lazy { Locale("de", "DE") }
    val greekGreece by lazy { Locale("el", "GR") }
    val hawaiianUnitedStates by lazy { Locale("haw", "US") }
    val hebrewIsrael by lazy { Locale("he", "IL") }
    val hindiIndia by lazy { Locale("hi", "IN") }
    val hungarianHungary by lazy { Locale("hu", "HU") }
    val icelandicIceland by lazy { Locale("is", "IS") }
    /**
     * Older Java runtimes report this locale's language as in rather than id, so comparisons
     * against getLanguage depend on the runtime.
     */
    val indonesianIndonesia by lazy { Locale("id", "ID") }
    val irishIreland by lazy { Locale("ga", "IE") }
    val italianItaly by lazy { Locale("it", "IT") }
    val japaneseJapan by lazy { Locale("ja", "JP") }
    val koreanSouthKorea by lazy { Locale("ko", "KR") }
    val latvianLatvia by lazy { Locale("lv", "LV") }
    val lithuanianLithuania by lazy { Locale("lt", "LT") }
    val luoKenya by lazy { Locale("luo", "KE") }
    val macedonianMacedonia by lazy { Locale("mk", "MK") }
    val malagasyMadagascar by lazy { Locale("mg", "MG") }
    val malayMalaysia by lazy { Locale("ms", "MY") }
    val nepaliNepal by lazy { Locale("ne", "NP") }
    /**
     * Bokmål and Nynorsk share the NO region and differ only by language code.
     */
    val norwegianBokmalNorway by lazy { Locale("nb", "NO") }
    val norwegianNynorskNorway by lazy { Locale("nn", "NO") }
    val persianIran by lazy { Locale("fa", "IR") }
    val polishPoland by lazy { Locale("pl", "PL") }
    val portuguesePortugal by lazy { Locale("pt", "PT") }
    val romanianRomania by lazy { Locale("ro", "RO") }
    val russianRussia by lazy { Locale("ru", "RU") }
    val slovakSlovakia by lazy { Locale("sk", "SK") }
    val sloveneSlovenia by lazy { Locale("sl", "SI") }
    val spanishSpain by lazy { Locale("es", "ES") }
    val swedishSweden by lazy { Locale("sv", "SE") }
    val thaiThailand by lazy { Locale("th", "TH") }
    val turkishTurkey by lazy { Locale("tr", "TR") }
    val ukrainianUkraine by lazy { Locale("uk", "UA") }
    val urduIndia by lazy { Locale("ur", "IN") }
    val vietnameseVietnam by lazy { Locale("vi", "VN") }
    val zuluSouthAfrica by lazy { Locale("zu", "ZA") }

    /**
     * The set of right-to-left language codes.
     */
    private val rtlLanguages by lazy {
        // Codes are lowercase and matched exactly. The codes iw and ji appear beside he and yi
        // because older Java runtimes report Hebrew and Yiddish under those legacy codes.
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
