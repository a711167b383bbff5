/*
 * Base dialog fragment that places a subclass layout inside a shared info frame with a close
 * button that dismisses it. onCreateView inflates the frame, adds the layoutId view to its
 * dialogContentView and stores the frame binding. onStart then stretches the dialog window to full
 * screen and sets the width of the subclass's contentView.
 */
package de.mineto.app.style.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.click.debounce.isTablet
import app.click.debounce.setDebouncedClick
import autoclear.autoCleared
import de.mineto.app.style.AppResources
import de.mineto.app.style.databinding.DialogFragmentInfoBinding

abstract class InfoDialogFragment(private val layoutId: Int) : DialogFragment() {

    private var binding: DialogFragmentInfoBinding by autoCleared()
    protected abstract val contentView: ViewGroup

    override fun getTheme(): Int = AppResources.style.App_Design_InfoDialogFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mergedBinding = DialogFragmentInfoBinding.inflate(inflater).also {
            it.dialogContentView.addView(inflater.inflate(layoutId, container))
            binding = it
        }
        mergedBinding.closeButtonView.setDebouncedClick { dismiss() }
        return mergedBinding.root
    }

    override fun onStart() {
        super.onStart()
        val view: View = contentView
        // Width is changed only when contentView already has layout params; with none, this step
        // is skipped and its width stays as it is.
        view.layoutParams?.let {
            it.width = getTabletDialogWidth()
            view.layoutParams = it
        }
        // The window attributes are set back after editing so that the match-parent size is
        // applied to the window.
        dialog?.window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
        }
    }

    /**
     * On tablets, returns the tablet_dialog_width dimension in pixels; otherwise MATCH_PARENT, so
     * the content spans the full width.
     */
    private fun getTabletDialogWidth() = when (requireContext().isTablet) {
        true -> resources.getDimensionPixelSize(AppResources.dimen.tablet_dialog_width)
        false -> ViewGroup.LayoutParams.MATCH_PARENT
    }
}
