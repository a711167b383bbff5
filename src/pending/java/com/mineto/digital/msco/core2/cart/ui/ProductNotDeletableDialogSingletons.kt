package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each value is created once and shared, so every caller gets the same lambda instance.
 */
internal object ProductNotDeletableDialogSingletons {
    internal val lambda1: @Composable RowScope.() -> Unit = ProductNotDeletableDialogLambda1
    internal val lambda2: @Composable () -> Unit = ProductNotDeletableDialogLambda2
    internal val lambda3: @Composable () -> Unit = ProductNotDeletableDialogLambda3
    internal val lambda4: @Composable () -> Unit = ProductNotDeletableDialogLambda4
}
