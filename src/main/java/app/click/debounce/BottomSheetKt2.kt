/*
 * Forces the fragment's bottom sheet into the expanded state. On tablets only, it also adds a
 * callback that logs slide offsets and dismisses the fragment when the sheet is collapsed in
 * landscape. If the dialog is missing or is not a BottomSheetDialog, it returns without doing
 * anything.
 */
package app.click.debounce

import android.view.View
import app.logging2.Logger2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

fun BottomSheetDialogFragment.setupExpandedBottomSheet() {
    // requireContext throws if the fragment is not attached, so this must be called while it is.
    val context = requireContext()
    val dialog = dialog as? BottomSheetDialog ?: return
    val behavior = dialog.behavior ?: return

    behavior.state = BottomSheetBehavior.STATE_EXPANDED

    if (context.isTablet) {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, offset: Float) {
                Logger2.logDebug("onSlide: offset: $offset")
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // in landscape a collapsed sheet is dismissed
                if (context.isLandscape && behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss()
                }
            }
        })
    }
}
