package de.mineto.app.data.address.model

import sa.i_2

@i_2(generateAdapter = false)
enum class Salutation {
    /**
     * Declaration order fixes the ordinals, so reordering changes ordinal() results.
     */
    MR,
    MRS,
    NEUTRAL,
    UNKNOWN,
}
