package bonus.balance.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import bonus.balance.digit.Digit
import de.mineto.app.style.composable.theme.text.Headline

object BalanceCardComposables {
	/**
	 * The AnimatedContentScope receiver means this lambda can only be invoked inside
	 * AnimatedContent content.
	 */
	val digitContent: @Composable AnimatedContentScope.(Digit) -> Unit = { digit ->
		Text(
			text = "${digit.value}",
			style = Headline.H5.roboto,
		)
	}
	private val buttonContent: @Composable () -> Unit = {
		BonusBalanceCard(2818, 2343, {})
	}

}
