/*
 * Holds the button contents for BleScanButton as composable lambdas. Each is stored once in a
 * singleton object, so every reader gets the same lambda instance. One lambda shows a spinner
 * beside a scanning label, and the rest show a single text label for scanning or for a missing
 * permission.
 */
package com.mineto.digital.msco.core2.valnotra.blescan.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Eight of the lambdas take a RowScope receiver, so they fit a Row-style content slot. lambda_9
 * takes no receiver and calls BleScanButton with an empty callback and false.
 */
object `ComposableSingletons$BleScanButtonKt` {

    // BleScanButton
    //region lambda-1
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 20.dp size keeps the spinner compact so it sits on one line with the label,
            // which Row centers vertically.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
            )
            // Leaves a fixed 16.dp gap between the spinner and the text.
            Spacer(modifier = Modifier.width(16.dp))
            // Texts repeat across fields: lambda_2 and lambda_6 share one label, and lambda_5 and
            // lambda_8 share another, but each is its own instance.
            Text("Scanning...")
        }
    }
    //endregion
    
    // BleScanButton
    //region lambda-2
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text("Scan for Beacons")
    }
    //endregion
    
    // BleScanButton
    //region lambda-3
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text("No BLE Scan Permission")
    }
    //endregion
    
    // BleScanButton
    //region lambda-4
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text("No BLE Connect Permission")
    }
    //endregion
    
    // BleScanButton
    //region lambda-5
    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text("No Location Permission")
    }
    //endregion
    
    // BleScanButton
    //region lambda-6
    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text("Scan for Beacons")
    }
    //endregion
    
    // BleScanButton
    //region lambda-7
    internal val lambda_7: @Composable RowScope.() -> Unit = {
        Text("No Bluetooth Permission")
    }
    //endregion
    
    // BleScanButton
    //region lambda-8
    internal val lambda_8: @Composable RowScope.() -> Unit = {
        Text("No Location Permission")
    }
    //endregion
    
    // BleScanButton
    //region lambda-9
    internal val lambda_9: @Composable () -> Unit = {
        BleScanButton({}, false)
    }
    //endregion
}
