package app.offers.compose2

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The top bar's title while no market is chosen: a text button asking to choose one.
 */
@Composable
fun UndefinedMarketButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = modifier, content = UndefinedMarketButtonSingletons.content)
}
