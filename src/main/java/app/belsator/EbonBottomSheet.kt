/*
 * Shows a modal bottom sheet whose body switches, with animation, between three dialog types held
 * in local state, starting at the manage view. EbonBottomSheetContent asks for type changes
 * through onTypeChange and closes the sheet through hideSheet. Closing always runs the hide
 * animation first. Only once the sheet is no longer visible is the type reset and the caller told
 * through onDismissRequest.
 */
package app.belsator

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.Dimensions
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EbonBottomSheet(
    onDismissRequest: () -> Unit,
    onZenbevioDeleteClick: () -> Unit,
    onZenbevioDeactivateClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    var sheetState by remember {
        mutableStateOf(EbonDialogType.MANAGE_ZENBEVIO)
    }

    val sheetModalState = rememberModalBottomSheetState()

    val coroutineScope = rememberCoroutineScope()

    // Swipe, scrim tap and the content's buttons all close the sheet through this path. If the
    // hide is interrupted and the sheet is still visible, neither the reset nor onDismissRequest
    // happens.
    val hideSheet: () -> Unit = {
        coroutineScope.launch {
                sheetModalState.hide()
        }.invokeOnCompletion { throwable: Throwable? ->
            if (!sheetModalState.isVisible) {
                sheetState = EbonDialogType.MANAGE_ZENBEVIO
                onDismissRequest()
            }
        }
    }

    ModalBottomSheet(
        onDismissRequest = hideSheet,
        modifier = modifier,
        sheetState = sheetModalState,
        shape = RoundedCornerShape(
            topStart = Dimensions.Radius.XL,
            topEnd = Dimensions.Radius.XL
        )
    ) {
        // Keyed on the dialog type, so each type change animates from the old body to the new one
        // while animateContentSize resizes the sheet to the new content's height.
        AnimatedContent(
            targetState = sheetState,
            modifier = Modifier.animateContentSize(),
            label = "EbonBottomSheetLayout"
        ) {
            EbonBottomSheetContent(
                type = it,
                onTypeChange = { newType ->
                    sheetState = newType
                },
                onConfirmDeletion = onZenbevioDeleteClick,
                onConfirmDeactivation = onZenbevioDeactivateClick,
                onDismiss = hideSheet
            )
        }
    }
}
