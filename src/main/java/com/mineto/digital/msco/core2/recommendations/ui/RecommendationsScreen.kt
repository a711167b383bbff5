/*
 * Renders a full-screen Compose list of product recommendations: a header row with a centered
 * title and a close icon, followed by a lazily built list in which each entry shows an image, name
 * and price. The caller passes in both the data and the close action, and the screen keeps no
 * state of its own. A preview at the end wraps the screen in the app theme with four sample
 * entries.
 */
package com.mineto.digital.msco.core2.recommendations.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.network.recommendations.Recommendation
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

/**
 * The close icon only calls onCloseRecommendationsScreen, so dismissing or navigating away is up
 * to the caller.
 */
@Composable
fun RecommendationsScreen(
    recommendations: List<Recommendation>,
    onCloseRecommendationsScreen: () -> Unit,
    modifier: Modifier = Modifier
) {
    // imePadding adds bottom padding equal to the on-screen keyboard height so content is not
    // hidden behind it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .imePadding()
    ) {
        // A Box lets the title center on the full width while the icon is aligned to the end on
        // its own, so the title stays centered whatever the icon's width.
        Box(Modifier
            .fillMaxWidth()
            .padding(16.dp)) {
            Text(
                stringResource(R.string.msco_recommendations_screen_headline),
                modifier = Modifier.align(Alignment.Center),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )

            Icon(
                Icons.Default.Close,
                null,
                Modifier
                    .align(Alignment.CenterEnd)
                    .clickable { onCloseRecommendationsScreen() }
            )
        }
        // LazyColumn composes only the rows in view, which suits long lists: one leading header
        // item, then one item per recommendation.
        LazyColumn {
            item {
                Text("Fortschrittsbalken mit Productlist")
            }

            // No key is given, so items are identified by their position; each entry, the last
            // included, is followed by a divider.
            items(recommendations) {
                RecommendationListItem(it)
                HorizontalDivider()
            }
        }
    }
}

@Composable
private fun RecommendationListItem(
    recommendation: Recommendation
) {
    Column(Modifier.padding(16.dp)) {
        Row {
            // Coil loads imageUrl in the background and crossfades it in; the placeholder shows
            // while loading and the fallback when the data is null.
            AsyncImage(
                model = ImageRequest
                    .Builder(LocalContext.current)
                    .data(recommendation.imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                placeholder = painterResource(R.drawable.ic_product_image_fallback),
                fallback = painterResource(R.drawable.ic_product_image_fallback),
                contentScale = ContentScale.Inside
            )

            Spacer(Modifier.width(16.dp))

            Text(recommendation.name, style = MaterialTheme.typography.labelLarge)
        }
        Spacer(Modifier.height(8.dp))
        // The 64dp start padding is the 48dp image plus the 16dp spacer, so the price lines up
        // under the name.
        Text(
            recommendation.price,
            modifier = Modifier.padding(start = 64.dp),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Ps20Preview
@Composable
private fun RecomendationsScreenPreview() {
    // Every sample passes null as the third argument, so the preview shows the fallback image.
    val recommendations = listOf(
        Recommendation("Schwerlastregal 'Work-System' 180 x 160 x 60 cm 4 Böden à 250 kg", "69,99 €", null),
        Recommendation("Kunststoffbehälter grau, 60 x 32 x 40 cm", "1114,99 €", null),
        Recommendation("Rollwagen für Eurobehälter blau, zwei Feststellbremsen", "124,55 €", null),
        Recommendation("Grill mit Gasflasche", "694,99 € pro Karton", null)
    )

    MscoTheme {
        RecommendationsScreen(
            recommendations = recommendations,
            onCloseRecommendationsScreen = {}
        )
    }
}
