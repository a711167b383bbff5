/*
 * Draws a full-screen payment loading view with a centered spinner and a close icon in the top-end
 * corner. The view keeps no state of its own and reports close clicks to the caller.
 */
package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.preview.Pixel6Preview
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
fun PaymentLoadingScreen(
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.sc_ic_close_details),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickable { onCloseClicked() }
        )
        CircularProgressIndicator(
            modifier = Modifier
                .size(64.dp)
                .align(Alignment.Center),
            strokeWidth = 4.dp,
            strokeCap = StrokeCap.Round
        )
    }
}

/**
 * The two annotations render this preview in both device configurations.
 */
@Pixel6Preview
@Ps20Preview
@Composable
private fun PaymentLoadingScreenPreview() {
    MscoTheme {

    }
}
