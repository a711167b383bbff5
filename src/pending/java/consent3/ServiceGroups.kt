/*
 * Groups up to five optional button settings into rows for two layers, copying each present
 * setting and dropping any row left empty.
 */
package consent3

import consentmodel.ButtonSetting

class ServiceGroups(
    private val necessary: ButtonSetting? = null,
    private val functional: ButtonSetting? = null,
    private val marketing: ButtonSetting? = null,
    private val statistics: ButtonSetting? = null,
    private val other: ButtonSetting? = null
) {
    // Copies the non-null settings; null when none are left.
    private fun List<ButtonSetting?>.copyNonNull(): List<ButtonSetting>? =
        filterNotNull().map { ButtonSetting(it.a(), it.c(), it.b()) }.takeIf { it.isNotEmpty() }

    /**
     * Layer one has up to four rows: functional then necessary together, then statistics,
     * marketing and other alone; with only necessary and marketing set it gives [[necessary],
     * [marketing]].
     */
    fun getLayerOne(): List<List<ButtonSetting>> = listOfNotNull(
        listOf(functional, necessary).copyNonNull(),
        listOf(statistics).copyNonNull(),
        listOf(marketing).copyNonNull(),
        listOf(other).copyNonNull()
    )

    /**
     * Layer two is a single row in the order other, statistics, marketing, functional, necessary,
     * or an empty list when all five are null.
     */
    fun getLayerTwo(): List<List<ButtonSetting>> =
        listOfNotNull(listOf(other, statistics, marketing, functional, necessary).copyNonNull())
}
