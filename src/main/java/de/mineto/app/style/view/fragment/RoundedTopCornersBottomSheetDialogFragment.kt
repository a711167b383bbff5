/*
 * Provides a base bottom sheet dialog fragment that always uses a rounded-top-corners theme. When
 * the dialog attaches to its window, it turns off system-window fitting and then calls the
 * fragment's applyLegacyUiFlags. It also calls setupExpandedBottomSheet on every resume.
 */
package de.mineto.app.style.view.fragment

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.mineto.app.style.AppResources
import app.click.debounce.applyLegacyUiFlags
import app.click.debounce.setupExpandedBottomSheet
import androidx.core.view.WindowCompat
import com.google.android.material.R as MaterialR

abstract class RoundedTopCornersBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private fun enableEdgeToEdge(dialog: Dialog) {
        // Disable fitSystemWindows
        dialog.findViewById<View>(MaterialR.id.container)?.fitsSystemWindows = false
        // Only on SDK 34 and below is the window told not to fit its decor to the system windows;
        // newer levels skip this call and only the container flag is changed.
        if (Build.VERSION.SDK_INT <= 34) dialog.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
    }

    override fun getTheme(): Int =
        AppResources.style.App_Widget_BottomSheetDialog_TopCornersRadius_L2

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onAttachedToWindow() {
                super.onAttachedToWindow()
                enableEdgeToEdge(this)
                this@RoundedTopCornersBottomSheetDialogFragment.applyLegacyUiFlags()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setupExpandedBottomSheet()
    }
}
