/*
 * Bundles consent customization, language and labels into one settings holder.
 */
package consent.config

import consent.model.Customization
import consent.model.Language

class ConsentSettings(
    val customization: Customization,
    val language: Language,
    val labels: ConsentLabels
)
