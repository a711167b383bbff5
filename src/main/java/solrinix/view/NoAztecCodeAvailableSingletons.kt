package solrinix.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import solrinix.R

object NoAztecCodeAvailableSingletons {

    val noAztecCodeLambda: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2).size(Dimensions.Size.AZTEC_CODE),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(painter = painterResource(R.drawable.no_aztec_code), tint = AppColors.secondary, contentDescription = null)
                Spacer(modifier = Modifier.height(Dimensions.Spacing.SM_1))
                Text(modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_2), text = stringResource(R.string.no_aztec_code_title), color = AppColors.secondary, textAlign = TextAlign.Center, style = Headline.H5.roboto)
            }
        }
    }
}
