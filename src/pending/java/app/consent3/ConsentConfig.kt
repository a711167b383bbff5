/*
 * Holds process-wide settings for the consent component in a singleton: configure() stores a
 * logger, dialog navigator, analytics manager and labels, and reset() returns every field to its
 * default. Getters for the optional dependencies fall back to a default when nothing is set, so
 * callers can read them before configure() runs.
 */
package app.consent3

import analytics.AnalyticsManager
import config.LogLevel
import console.ConsoleLogger
import consent.vendors.DialogNavigator
import app.image.fetch.HttpImageFetcher
import app.logging2.Logger2
import model.AriaLabels

/**
 * Global configuration for the Consent component.
 */
object ConsentConfig {
    private var cookieInformationServiceOrNull: DialogNavigator? = null

    var logger: Logger2 = ConsoleLogger(logLevel = LogLevel.NONE)
        private set
    /**
     * While unconfigured, each read creates a new DefaultDialogNavigator, so callers do not share
     * one instance.
     */
    val cookieInformationService: DialogNavigator
        get() = cookieInformationServiceOrNull ?: DefaultDialogNavigator()

    /**
     * Creates one HttpImageFetcher on first access to value; configure() leaves it alone, and only
     * reset() swaps in a fresh lazy.
     */
    var instanceLazy: Lazy<HttpImageFetcher> = lazy { HttpImageFetcher() }
        private set

    private var analyticsManagerOrNull: AnalyticsManager? = null
    val analyticsManager: AnalyticsManager
        get() = analyticsManagerOrNull ?: NoOpAnalyticsManager()

    private var ariaLabelsOrNull: AriaLabels? = null
    val ariaLabels: AriaLabels
        get() = ariaLabelsOrNull ?: AriaLabels()

    /**
     * Configure the consent component with required dependencies.
     *
     * @param logger Logger for consent operations.
     * @param cookieInformationService Service for cookie consent dialogs.
     * @param analyticsManager Manager for analytics tracking.
     */
    fun configure(
        logger: Logger2,
        cookieInformationService: DialogNavigator,
        analyticsManager: AnalyticsManager,
        ariaLabels: AriaLabels,
    ) {
        this.logger = logger
        this.cookieInformationServiceOrNull = cookieInformationService
        this.analyticsManagerOrNull = analyticsManager
        this.ariaLabelsOrNull = ariaLabels
    }

    /**
     * Reset configuration.
     */
    fun reset() {
        cookieInformationServiceOrNull = null
        logger = ConsoleLogger(logLevel = LogLevel.NONE)
        ariaLabelsOrNull = null
        instanceLazy = lazy { HttpImageFetcher() }
        analyticsManagerOrNull = null
    }
}
