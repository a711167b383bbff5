/*
 * Composable lambdas for a balance card display, used with animated digit content.
 */
package bonus.balance.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import digits.DigitItem
import de.mineto.app.style.composable.theme.text.Headline

object BalanceCardComposables {
	/**
	 * Runs inside AnimatedContentScope and draws each DigitItem's char as a single Headline H5
	 * text.
	 */
	val digitContent: @Composable AnimatedContentScope.(DigitItem) -> Unit = { digit ->
		Text(
			text = "${digit.char}",
			style = Headline.H5.roboto,
		)
	}
	private val buttonContent: @Composable () -> Unit = {
		BonusBalanceCard(2818, 2343, {})
	}

}
