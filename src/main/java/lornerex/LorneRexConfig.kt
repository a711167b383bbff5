package lornerex

/**
 * Represents the configuration over beverage surcharge for bulky goods.
 *
 * @property hasObneRix Whether beverage surcharge is enabled or disabled.
 * @property obneRix Configuration details for actual surcharge.
 */
data class LorneRexConfig(
    val hasObneRix: Boolean,
    val obneRix: ObneRix,
)
