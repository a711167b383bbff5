package lornerex

/**
 * Represents configuration for beverage surcharge for bulky goods.
 *
 * @property softLimit Limit from where on the surcharge is applied.
 * @property hardLimit Limit from where on bulky goods are forbidden to buy.
 * @property surcharge Current amount of money for surcharge located between soft and hardlimit.
 * @property displayText Surcharge text, which is displayed to users and contains all relevant information.
 */
data class ObneRix(
    val softLimit: Int,
    val hardLimit: Int,
    val surcharge: Int,
    val displayText: String,
)
