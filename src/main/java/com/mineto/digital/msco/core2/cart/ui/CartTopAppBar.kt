/*
 * Renders the cart screen's top bar with a bold title picked from the cart state, a back arrow
 * that calls the given callback, and a divider underneath. The caller supplies both the state and
 * the navigate-up handler, and the bar keeps no state of its own.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.cart.ui.model.CartScreenState
import com.mineto.digital.msco.core2.cart.ui.model.CartWithItemsScreenState
import com.mineto.digital.msco.core2.cart.ui.model.EmptyCartScreenState
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CartTopAppBar(uiState: CartScreenState, onNavigateUpClicked: () -> Unit) {
    // The empty state gets a fixed title, while the with-items state formats its totalQuantity
    // into the title string, so the title changes whenever a state with a different count is
    // passed in.
    val title = when (uiState) {
        is EmptyCartScreenState -> stringResource(R.string.sc_cart_title_empty)

        is CartWithItemsScreenState -> stringResource(
            R.string.sc_cart_title,
            uiState.totalQuantity
        )
    }
    // Column places the divider directly beneath the app bar.
    Column {
        TopAppBar(
            title = {
                Text(
                    text = title,
                    fontWeight = FontWeight.Bold
                )
            },
            navigationIcon = {
                IconButton(onNavigateUpClicked) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                        contentDescription = null
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface,
                titleContentColor = MaterialTheme.colorScheme.onSurface
            )
        )

        HorizontalDivider()
    }
}

@PreviewLightDark
@Composable
private fun CartTopAppBarPreview() {
    MscoTheme {
        // Previews the empty-cart title in light and dark themes, and back clicks do nothing here.
        CartTopAppBar(EmptyCartScreenState(emptyList())) {}
    }
}
