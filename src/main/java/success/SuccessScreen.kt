package success

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import viewmodel.SuccessViewModel

/** The bonus landing's success screen: the fragment gives it its navigation and view model. */
@Composable
fun SuccessScreen(navController: NavController, viewModel: SuccessViewModel) {
    Box(modifier = Modifier.fillMaxSize())
}
