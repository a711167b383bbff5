/*
 * Holds ready-made composable lambdas that delegate to render functions in nested objects.
 * animatedVisibilityLambda, for an AnimatedVisibility content slot, shows the substitutes info
 * headline. hackfleischLambda draws a single substitute line item from fixed literal values, and
 * themeLambda draws that same item inside AppTheme.
 */
package app.substitutes.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions

object SubstituteComposables {
    val animatedVisibilityLambda:
            @Composable AnimatedVisibilityScope.() -> Unit =
        { with(AnimatedVisibilityContent) { render() } }

    private object AnimatedVisibilityContent {
        @Composable
        fun AnimatedVisibilityScope.render() {
            Text(
                text = stringResource(R.string.substitutes_info),
                style = Headline.H3.mato,
                modifier = Modifier.padding(
                    start = Dimensions.Spacing.NONE,
                    top = Dimensions.Spacing.SM_1,
                    end = Dimensions.Spacing.NONE,
                    bottom = Dimensions.Spacing.SM_3
                )
            )
        }
    }


    val hackfleischLambda: @Composable () -> Unit =
        { HackfleischPreviewLambda.render() }

    private object HackfleischPreviewLambda {
        @Composable
        fun render() {
            // All arguments are literals, so this output never changes with app state.
            substituteLineItemView(
                imageUrl = "https://img.shop.example/2971127/17925270_digital-image.png",
                stock = 129,
                units = 99,
                price = 97,
                name = "Hackfleisch gemischt",
                isAvailable = true,
            )
        }
    }

    val themeLambda:
            @Composable () -> Unit =
        { ThemePreviewLambda.render() }

    object ThemePreviewLambda {
        @Composable
        fun render() {
            AppTheme {
                hackfleischLambda()
            }
        }
    }
}
