/*
 * Supplies language codes and their display names for the language setting: languages is built
 * once from LocaleRegistry's locales with DEFAULT in front, and getLanguageName turns one of those
 * codes, or DEFAULT, into a label.
 */
package app.handlers

import android.content.Context
import app.locale.LocaleRegistry
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import java.util.Locale

/**
 * The languages the settings list offers: "default" (the device language) and the language codes
 * of LocaleRegistry's locales.
 */
object LanguageOptions {
    const val DEFAULT = "default"

    @JvmStatic
    val languages: List<String> by lazy {
        // Order is kept, DEFAULT first and then the locales as listed; distinct leaves one entry
        // per code, at its first place, when two locales share a language.
        listOf(DEFAULT) + with(LocaleRegistry) {
            listOf(
                afrikaansSouthAfrica, albanianAlbania, arabicSaudiArabia, armenianArmenia, belarusianBelarus,
                bulgarianBulgaria, danishDenmark, dutchNetherlands, englishUnitedStates, estonianEstonia,
                filipinoPhilippines, finnishFinland, frenchFrance, georgianGeorgia, germanGermany, greekGreece,
                hawaiianUnitedStates, hebrewIsrael, hindiIndia, hungarianHungary, icelandicIceland,
                indonesianIndonesia, irishIreland, italianItaly, japaneseJapan, koreanSouthKorea, latvianLatvia,
                lithuanianLithuania, luoKenya, macedonianMacedonia, malagasyMadagascar, malayMalaysia, nepaliNepal,
                norwegianBokmalNorway, norwegianNynorskNorway, persianIran, polishPoland, portuguesePortugal,
                romanianRomania, russianRussia, slovakSlovakia, sloveneSlovenia, spanishSpain, swedishSweden,
                thaiThailand, turkishTurkey, ukrainianUkraine, urduIndia, vietnameseVietnam, zuluSouthAfrica
            )
        }.map { it.language }.distinct()
    }

    /** The name of a language in that language; blank, null or "default" gives the device-language label. */
    @JvmStatic
    fun getLanguageName(context: Context, code: String?): String {
        if (code.isNullOrBlank() || code == DEFAULT) return context.getString(R.string.default_mode)
        // Locale's constructor lowercases the code, so "FR" and "fr" give the same name, e.g. "fr"
        // shows as français.
        val locale = Locale(code)
        return locale.getDisplayLanguage(locale)
    }
}
