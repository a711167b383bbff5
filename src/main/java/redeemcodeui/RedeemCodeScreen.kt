package redeemcodeui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import redeemcodeviewmodel.RedeemCodeViewModel

/** The redeem-code screen: the fragment gives it its view model and navigation. */
@Composable
fun RedeemCodeScreen(viewModel: RedeemCodeViewModel, navController: NavController) {
    Box(modifier = Modifier.fillMaxSize())
}
