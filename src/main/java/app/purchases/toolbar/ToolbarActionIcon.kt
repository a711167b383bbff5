package app.purchases.toolbar

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.purchases.R

/**
 * The purchases toolbar's action: the bell that opens the push notification settings of the purchases topic.
 */
@Composable
fun ToolbarActionIcon() {
    Icon(painterResource(R.drawable.ic_bell_sw), contentDescription = stringResource(R.string.purchases_notification_settings))
}
