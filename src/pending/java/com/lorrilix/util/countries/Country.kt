/*
 * Keeps a fixed catalogue of supported countries, each with a localized display title, its ISO
 * 3166-1 alpha-2 and alpha-3 codes, and a flag for alphanumeric postal codes. The companion object
 * builds one instance per country and collects them into ALL_COUNTRIES. It can also pick the entry
 * that matches the device's default locale. Titles are read from string resources through
 * ContextProvider.context when the companion first initializes, so that context must be usable
 * before any companion member is touched. The titles are then stored as plain strings and stay as
 * they are for the life of the process.
 */
package com.lorrilix.util.countries

import com.lorrilix.util.util.ContextProvider
import h4.R
import java.util.Locale

/**
 * Because this is a data class, equality and hashCode compare all four fields, title included. Two
 * instances with the same codes but titles resolved in different languages are therefore not
 * equal. hasAlphanumericPostalCode defaults to false, and among the constants below only IRELAND,
 * MALTA, NETHERLANDS and UNITED_KINGDOM set it to true.
 */
data class Country(val title: String, val alpha2Code: String, val alpha3Code: String, val hasAlphanumericPostalCode: Boolean = false) {

    /**
     * Companion properties are initialized once, in declaration order, on first access to any of
     * them. Each constant below is therefore built before ALL_COUNTRIES collects it.
     */
    companion object {
        /**
         * Each constant resolves its title with a single getString call at companion
         * initialization. That call depends on ContextProvider.context at that moment, and the
         * resulting string is kept even if the app language changes later.
         */
        val ARGENTINA = Country(ContextProvider.context.getString(R.string.sc_country_argentina), "AR", "ARG")
        val AUSTRALIA = Country(ContextProvider.context.getString(R.string.sc_country_australia), "AU", "AUS")
        val AUSTRIA = Country(ContextProvider.context.getString(R.string.sc_country_austria), "AT", "AUT")
        val BELGIUM = Country(ContextProvider.context.getString(R.string.sc_country_belgium), "BE", "BEL")
        val BOSNIA_AND_HERZEGOVINA = Country(ContextProvider.context.getString(R.string.sc_country_bosnia_and_herzegovina), "BA", "BIH")
        val BRAZIL = Country(ContextProvider.context.getString(R.string.sc_country_brazil), "BR", "BRA")
        val BULGARIA = Country(ContextProvider.context.getString(R.string.sc_country_bulgaria), "BG", "BGR")
        val CANADA = Country(ContextProvider.context.getString(R.string.sc_country_canada), "CA", "CAN")
        val CROATIA = Country(ContextProvider.context.getString(R.string.sc_country_croatia), "HR", "HRV")
        val CYPRUS = Country(ContextProvider.context.getString(R.string.sc_country_cyprus), "CY", "CYP")
        val CZECH_REPUBLIC = Country(ContextProvider.context.getString(R.string.sc_country_czech_republic), "CZ", "CZE")
        val DENMARK = Country(ContextProvider.context.getString(R.string.sc_country_denmark), "DK", "DNK")
        val EGYPT = Country(ContextProvider.context.getString(R.string.sc_country_egypt), "EG", "EGY")
        val ESTONIA = Country(ContextProvider.context.getString(R.string.sc_country_estonia), "EE", "EST")
        val FINLAND = Country(ContextProvider.context.getString(R.string.sc_country_finland), "FI", "FIN")
        val FRANCE = Country(ContextProvider.context.getString(R.string.sc_country_france), "FR", "FRA")
        val GERMANY = Country(ContextProvider.context.getString(R.string.sc_country_germany), "DE", "DEU")
        val GREECE = Country(ContextProvider.context.getString(R.string.sc_country_greece), "GR", "GRC")
        val GREENLAND = Country(ContextProvider.context.getString(R.string.sc_country_greenland), "GL", "GRL")
        val HUNGARY = Country(ContextProvider.context.getString(R.string.sc_country_hungary), "HU", "HUN")
        val ICELAND = Country(ContextProvider.context.getString(R.string.sc_country_iceland), "IS", "ISL")
        /**
         * The trailing true sets hasAlphanumericPostalCode; entries without a fourth argument keep
         * the default of false.
         */
        val IRELAND = Country(ContextProvider.context.getString(R.string.sc_country_ireland), "IE", "IRL", true)
        val ISRAEL = Country(ContextProvider.context.getString(R.string.sc_country_israel), "IL", "ISR")
        val ITALY = Country(ContextProvider.context.getString(R.string.sc_country_italy), "IT", "ITA")
        val LATVIA = Country(ContextProvider.context.getString(R.string.sc_country_latvia), "LV", "LVA")
        val LIECHTENSTEIN = Country(ContextProvider.context.getString(R.string.sc_country_liechtenstein), "LI", "LIE")
        val LITHUANIA = Country(ContextProvider.context.getString(R.string.sc_country_lithuania), "LT", "LTU")
        val LUXEMBOURG = Country(ContextProvider.context.getString(R.string.sc_country_luxembourg), "LU", "LUX")
        val MALAYSIA = Country(ContextProvider.context.getString(R.string.sc_country_malaysia), "MY", "MYS")
        val MALTA = Country(ContextProvider.context.getString(R.string.sc_country_malta), "MT", "MLT", true)
        val MEXICO = Country(ContextProvider.context.getString(R.string.sc_country_mexico), "MX", "MEX")
        val MONACO = Country(ContextProvider.context.getString(R.string.sc_country_monaco), "MC", "MCO")
        val NETHERLANDS = Country(ContextProvider.context.getString(R.string.sc_country_netherlands), "NL", "NLD", true)
        val NEW_ZEALAND = Country(ContextProvider.context.getString(R.string.sc_country_new_zealand), "NZ", "NZL")
        val NIGERIA = Country(ContextProvider.context.getString(R.string.sc_country_nigeria), "NG", "NGA")
        val NORWAY = Country(ContextProvider.context.getString(R.string.sc_country_norway), "NO", "NOR")
        val OMAN = Country(ContextProvider.context.getString(R.string.sc_country_oman), "OM", "OMN")
        val POLAND = Country(ContextProvider.context.getString(R.string.sc_country_poland), "PL", "POL")
        val PORTUGAL = Country(ContextProvider.context.getString(R.string.sc_country_portugal), "PT", "PRT")
        val ROMANIA = Country(ContextProvider.context.getString(R.string.sc_country_romania), "RO", "ROU")
        val SLOVAKIA = Country(ContextProvider.context.getString(R.string.sc_country_slovakia), "SK", "SVK")
        val SLOVENIA = Country(ContextProvider.context.getString(R.string.sc_country_slovenia), "SI", "SVN")
        val SPAIN = Country(ContextProvider.context.getString(R.string.sc_country_spain), "ES", "ESP")
        val SWEDEN = Country(ContextProvider.context.getString(R.string.sc_country_sweden), "SE", "SWE")
        val SWITZERLAND = Country(ContextProvider.context.getString(R.string.sc_country_switzerland), "CH", "CHE")
        val TURKEY = Country(ContextProvider.context.getString(R.string.sc_country_turkey), "TR", "TUR")
        val UKRAINE = Country(ContextProvider.context.getString(R.string.sc_country_ukraine), "UA", "UKR")
        val UNITED_KINGDOM = Country(ContextProvider.context.getString(R.string.sc_country_united_kingdom), "GB", "GBR", true)
        val USA = Country(ContextProvider.context.getString(R.string.sc_country_usa), "US", "USA")

        /**
         * Holds all 49 constants in alphabetical order of their names, and getCountryFromLocale
         * scans this list. A country constant that is not added here cannot be found from the
         * locale. Every alpha3Code in the list is distinct, so at most one entry can match.
         */
        val ALL_COUNTRIES = listOf(
            ARGENTINA,
            AUSTRALIA,
            AUSTRIA,
            BELGIUM,
            BOSNIA_AND_HERZEGOVINA,
            BRAZIL,
            BULGARIA,
            CANADA,
            CROATIA,
            CYPRUS,
            CZECH_REPUBLIC,
            DENMARK,
            EGYPT,
            ESTONIA,
            FINLAND,
            FRANCE,
            GERMANY,
            GREECE,
            GREENLAND,
            HUNGARY,
            ICELAND,
            IRELAND,
            ISRAEL,
            ITALY,
            LATVIA,
            LIECHTENSTEIN,
            LITHUANIA,
            LUXEMBOURG,
            MALAYSIA,
            MALTA,
            MEXICO,
            MONACO,
            NETHERLANDS,
            NEW_ZEALAND,
            NIGERIA,
            NORWAY,
            OMAN,
            POLAND,
            PORTUGAL,
            ROMANIA,
            SLOVAKIA,
            SLOVENIA,
            SPAIN,
            SWEDEN,
            SWITZERLAND,
            TURKEY,
            UKRAINE,
            UNITED_KINGDOM,
            USA
        )

        /**
         * Reads the JVM default locale on each call, so the result follows any change to that
         * default made with Locale.setDefault. It compares the locale's three-letter country code
         * with each alpha3Code. For example, a default locale of de_DE gives "DEU", which returns
         * GERMANY, while ja_JP gives "JPN", which is not in the list and ends in null.
         * Locale.isO3Country can throw MissingResourceException, and nothing here catches it, so
         * the exception reaches the caller.
         */
        fun getCountryFromLocale(): Country? {
            val locale = Locale.getDefault()

            // The scan is linear over ALL_COUNTRIES and returns from the whole function at the
            // first match, so no entries after it are checked.
            ALL_COUNTRIES.forEach { country ->
                if (country.alpha3Code == locale.isO3Country) {
                    return country
                }
            }

            // Reached only when no entry's alpha3Code equals the locale's code, so callers must
            // handle null.
            return null
        }

    }
}
