package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each value is created once and shared, so every caller gets the same lambda instance.
 */
internal object ProductNotDeletableDialogSingletons {
    internal val lambda1: @Composable RowScope.() -> Unit = ProductNotDeletableDialogLambdas.`lambda-1`
    internal val lambda2: @Composable () -> Unit = ProductNotDeletableDialogLambdas.`lambda-2`
    internal val lambda3: @Composable () -> Unit = ProductNotDeletableDialogLambdas.`lambda-3`
    internal val lambda4: @Composable () -> Unit = ProductNotDeletableDialogLambdas.`lambda-4`
}
