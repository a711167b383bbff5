/*
 * Holds one icon lambda: the white selected-address drawable with no content description. It is
 * created once and handed back on every getContent call, so callers inside AnimatedVisibility
 * always get the same lambda instance.
 */
package eldeno

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import app.resources.R

object AddressIconComposables {
    private val cachedContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_address_selected),
            contentDescription = null,
            tint = Color.White,
        )
    }

    fun getContent(): @Composable AnimatedVisibilityScope.() -> Unit {
        return cachedContent
    }
}
