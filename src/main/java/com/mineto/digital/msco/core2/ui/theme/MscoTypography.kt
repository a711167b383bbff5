/*
 * Builds the Material 3 Typography that MscoTheme installs, and previews it. Headline roles take
 * font family, baseline shift and font style from FlavorTypography and keep fixed sizes. Title and
 * body roles shrink when customerMdeUiEnabled is true, while bodySmall and labelLarge stay fixed.
 * The preview puts each Boolean from MscoTestParameterProvider into LocalCustomerMdeUiEnabled
 * before entering MscoTheme, because MscoTheme reads that local to call mscoTypography.
 */
package com.mineto.digital.msco.core2.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Only the headline roles set a fontFamily; title, body and label roles leave it unset, and roles
 * not passed here keep the Material 3 defaults. Example: with the flag true, titleLarge drops from
 * 22sp/28sp to 16sp/22sp, the same size as titleMedium, so the two differ only when the flag is
 * false.
 */
@Suppress("LongMethod")
fun mscoTypography(
    customerMdeUiEnabled: Boolean,
): Typography {
    // All three headline roles read their family, baseline shift and style from this one flavor
    // object, so a flavor changes every headline together.
    val flavorTypography = FlavorTypography
    return Typography(
        headlineLarge = TextStyle(
            fontFamily = flavorTypography.headlineFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 30.sp,
            lineHeight = 38.sp,
            baselineShift = flavorTypography.headlineBaselineShift,
            fontStyle = flavorTypography.headlineFontStyle,
        ),
        headlineMedium = TextStyle(
            fontFamily = flavorTypography.headlineFontFamily,
            fontWeight = FontWeight.W600,
            fontSize = 28.sp,
            lineHeight = 36.sp,
            baselineShift = flavorTypography.headlineBaselineShift,
            fontStyle = flavorTypography.headlineFontStyle
        ),
        headlineSmall = TextStyle(
            fontFamily = flavorTypography.headlineFontFamily,
            fontWeight = FontWeight.W700,
            fontSize = 24.sp,
            lineHeight = 30.sp,
            baselineShift = flavorTypography.headlineBaselineShift,
            fontStyle = flavorTypography.headlineFontStyle
        ),
        titleLarge = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = if (customerMdeUiEnabled) 16.sp else 22.sp,
            lineHeight = if (customerMdeUiEnabled) 22.sp else 28.sp,
        ),
        titleMedium = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = if (customerMdeUiEnabled) 16.sp else 18.sp,
            lineHeight = if (customerMdeUiEnabled) 22.sp else 24.sp,
        ),
        titleSmall = TextStyle(
            fontWeight = FontWeight.W700,
            fontSize = if (customerMdeUiEnabled) 14.sp else 16.sp,
            lineHeight = if (customerMdeUiEnabled) 20.sp else 22.sp,
        ),
        bodyLarge = TextStyle(
            fontWeight = FontWeight.W400,
            fontSize = if (customerMdeUiEnabled) 14.sp else 16.sp,
            lineHeight = if (customerMdeUiEnabled) 20.sp else 22.sp,
        ),
        bodyMedium = TextStyle(
            fontWeight = FontWeight.W400,
            fontSize = if (customerMdeUiEnabled) 12.sp else 14.sp,
            lineHeight = if (customerMdeUiEnabled) 16.sp else 20.sp,
        ),
        bodySmall = TextStyle(
            fontWeight = FontWeight.W400,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        ),
        labelLarge = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        ),
    )
}

/**
 * A phone-sized spec followed by two tablet specs; each device preview renders once for every
 * value the parameter provider yields.
 */
@Preview(device = "spec:width=360dp,height=740dp,dpi=440", showBackground = true)
@Preview(
    name = "Tablet 7 inch",
    device = "spec:width=1280dp,height=800dp,dpi=240", showBackground = true
)
@Preview(
    name = "Tablet 10 inch",
    device = "spec:width=1920dp,height=1200dp,dpi=240", showBackground = true
)
/**
 * The Boolean is provided through the composition local rather than passed to mscoTypography,
 * which exercises the same lookup path MscoTheme uses in the app.
 */
@Composable
private fun MscoTypographyPreview(
    @PreviewParameter(MscoTestParameterProvider::class) customerMdeUiEnabled: Boolean,
) = CompositionLocalProvider(
    LocalCustomerMdeUiEnabled provides customerMdeUiEnabled,
) {
    // MscoTheme must sit inside the provider; outside it, LocalCustomerMdeUiEnabled.current would
    // not see the preview parameter.
    MscoTheme {
        // verticalScroll lets the ten samples stay reachable when their total height exceeds the
        // device height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The samples run from headlineLarge down to labelLarge, in the same order the roles
            // are set in mscoTypography; each text names where that style is used.
            Text(
                text = "Heading",
                style = MaterialTheme.typography.headlineLarge,
            )
            Text(
                text = "Subheading",
                style = MaterialTheme.typography.headlineMedium,
            )
            Text(
                text = "Detail Subheading",
                style = MaterialTheme.typography.headlineSmall,
            )
            Text(
                text = "Tile Headline",
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                text = "Tile Subheadline",
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = "Teaser Headline, Tile Badge",
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = "COPY Copy M",
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                text = "Description, Link 2, Tag, Navi, Tile Description, Server Errors",
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = "Price Details, Button M, Button S",
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                text = "Graphic S",
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
