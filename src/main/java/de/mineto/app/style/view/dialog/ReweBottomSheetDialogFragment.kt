/*
 * Shows the content of a subclass's layout inside a shared bottom-sheet frame, as a styled dialog.
 * onCreateView inflates the layout id given to the constructor into the frame's content container.
 * onCreate sets the dialog theme before any dialog is built, and onStart adjusts the window once
 * it exists. onViewCreated, which runs after the binding is set, wires the frame's dismiss button
 * to close the dialog through a debounced click.
 */
package de.mineto.app.style.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import de.mineto.app.style.R
import de.mineto.app.style.databinding.FragmentReweBottomSheetDialogBinding
import autoclear.autoCleared
import app.click.debounce.setDebouncedClick
import app.click.debounce.isTablet

abstract class ReweBottomSheetDialogFragment(
    @LayoutRes private val contentLayoutId: Int
) : DialogFragment() {

    private var binding: FragmentReweBottomSheetDialogBinding by autoCleared()

    /**
     * Returns a pixel width from the tablet dimension when the context reports a tablet. With no
     * attached context or on a phone it returns MATCH_PARENT, so the sheet spans the screen.
     */
    private fun getTabletDialogWidth(): Int {
        return if (context?.isTablet == true) {
            resources.getDimensionPixelSize(R.dimen.tablet_dialog_width)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.App_Widget_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReweBottomSheetDialogBinding.inflate(inflater).apply {
            bottomSheetDialogFragmentContentView.addView(inflater.inflate(contentLayoutId, container))
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Transparent, bottom-aligned dialog; on tablets it gets a fixed width
        dialog?.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setGravity(Gravity.BOTTOM)
            // Assigning the changed attributes back is what passes the new width to the window.
            attributes = attributes.apply { width = getTabletDialogWidth() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomSheetDialogDismissButtonView.setDebouncedClick {
            dismiss()
        }
    }
}
