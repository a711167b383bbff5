/*
 * Navigation-destination content that shows the recommendations screen once recommendations have
 * loaded, and wires the screen's close action to pop the back stack and then notify the caller.
 * State, controller, callback and modifier are fixed at construction, so new state needs a new
 * instance.
 */
package com.mineto.digital.msco.core2.scanner.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.mineto.digital.msco.core2.recommendations.ui.RecommendationsScreen
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsLoaded
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsUiState

class ScannerRecommendationsContent(
    private val recommendationsUiState: RecommendationsUiState,
    private val navController: NavController,
    private val onCloseRecommendationsScreen: () -> Unit,
    private val modifier: Modifier
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        AnimatedContent: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Only a loaded state draws anything; other states leave this destination empty, and
        // neither the scope nor the back-stack entry is read.
        if (this@ScannerRecommendationsContent.recommendationsUiState is RecommendationsLoaded) {
            // The smart cast to RecommendationsLoaded holds here because the checked property is a
            // private val.
            RecommendationsScreen(
                this@ScannerRecommendationsContent.recommendationsUiState.recommendations,
                {
                    // On close, navigateUp runs first and then the close callback, so the callback
                    // runs after navigateUp has returned.
                    this@ScannerRecommendationsContent.navController.navigateUp()
                    this@ScannerRecommendationsContent.onCloseRecommendationsScreen()
                },
                this@ScannerRecommendationsContent.modifier
            )
        }
    }
}
