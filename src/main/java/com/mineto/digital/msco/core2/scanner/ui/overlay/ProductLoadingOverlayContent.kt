/*
 * Shows a centered, bold loading caption taken from a string resource, with a progress spinner
 * below it. Both sit in a full-width column with 16dp padding. The function uses an expression
 * body that returns the result of Column. A private function renders the content under the two
 * device preview annotations, inside the app theme.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.preview.Pixel6Preview
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

/**
 * Arrangement.Top keeps the caption at the top even if the column is given extra height.
 * CenterHorizontally centers both the caption and the spinner.
 */
@Composable
fun ProductLoadingOverlayContent() =
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        Text(
            text = stringResource(id = R.string.scan_overlay_product_loading),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // Padding comes before height, so the 40dp applies to the indicator itself and 16dp is
        // added above and below it. The slot is 72dp tall in total.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .height(40.dp),
            color = MaterialTheme.colorScheme.primary,
        )
    }

@Pixel6Preview
@Ps20Preview
@Composable
private fun ProductLoadingOverlayPreview() {
    // MscoTheme supplies the colorScheme that the indicator's primary color comes from.
    MscoTheme {
        ProductLoadingOverlayContent()
    }
}
