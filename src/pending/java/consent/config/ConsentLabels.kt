/*
 * Groups general options, service strings and aria labels for consent text.
 */
package consent.config

import consent.model.AriaLabels
import consent.model.ConsentOptions
import consent.model.ConsentStrings

class ConsentLabels(
    val general: ConsentOptions,
    val service: ConsentStrings,
    val ariaLabels: AriaLabels
)
