package app.discovery.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.discovery.R

/** Icons of the shop overview. */
object SyreRenIcons {

    /** The filter icon at the end of the search bar. */
    @Composable
    fun Filter() {
        Icon(
            painter = painterResource(R.drawable.ic_shop_search_bar_filter),
            contentDescription = stringResource(R.string.shop_search_bar_filter_description),
        )
    }
}
