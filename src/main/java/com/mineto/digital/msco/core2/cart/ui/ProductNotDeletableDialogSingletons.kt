/*
 * Re-exposes four composable lambdas from ProductNotDeletableDialogLambdas, one row-scoped label
 * and three no-argument ones, as fields read once when this object is first accessed.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ProductNotDeletableDialogSingletons {
    internal val confirmLabel: @Composable RowScope.() -> Unit = ProductNotDeletableDialogLambdas.confirmLabel
    internal val sampleDialog: @Composable () -> Unit = ProductNotDeletableDialogLambdas.sampleDialog
    internal val sampleDialogCopy: @Composable () -> Unit = ProductNotDeletableDialogLambdas.sampleDialogCopy
    internal val themedSampleDialog: @Composable () -> Unit = ProductNotDeletableDialogLambdas.themedSampleDialog
}
