/*
 * A callback object that, on each invocation, subscribes to the consent store and forwards every
 * input it receives to the billing service.
 */
package app.lifecycle.timer

import app.consent.settings.ConsentSettingsService
import billing.BillingService

class BillingSettingsCallback(
    private val billingService: BillingService,
    private val settingsOrchestrator: ConsentSettingsService,
) : () -> Unit {
    override fun invoke() {
        subscribeToSettings()
    }

    fun subscribeToSettings() {
        settingsOrchestrator.consentStore.subscribe { input ->
            billingService.forward(input)
        }
    }
}
