/*
 * Card border variants, each stating whether an image border is shown.
 */
package bonus.balance.ui

sealed interface BorderStyle {
	val hasImageBorder: Boolean

	/**
	 * Only this variant defaults to an image border; callers can override any default.
	 */
	data class AccountScreen(
		override val hasImageBorder: Boolean = true
	) : BorderStyle

	data class StartScreen(
		override val hasImageBorder: Boolean = false
	) : BorderStyle

	data class Default(
		override val hasImageBorder: Boolean = false
	) : BorderStyle
}
