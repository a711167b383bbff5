package app.consent.fields

import app.consent.values.EncodableValue.EncodedInt

/** The bit widths of the vendor section's fields of the TCF consent string (TCF v2.2). */
object ConsentField {
    val maxId = EncodedInt(16)
    val encodingType = EncodedInt(1)
    val numEntries = EncodedInt(12)
    val singleOrRange = EncodedInt(1)
    val vendorId = EncodedInt(16)
}
