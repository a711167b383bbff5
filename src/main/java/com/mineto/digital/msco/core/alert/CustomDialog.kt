package com.mineto.digital.msco.core.alert

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentManager
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoFragmentCustomDialogBinding
import com.mineto.digital.msco.util.util.viewLifecycleValues

/**
 * A dialog with pre-defined layout, but customizable title, message, icon and buttons.
 *
 * After creating a new [Builder], call its builder-pattern functions to set the contents
 * of each element, and call `show()` to display it.
 *
 * There is also a possibility to create instances through the constructor, and manually
 * add the instance to the fragment system.
 */
@Deprecated("consider using the simpler MscoDialog class instead", ReplaceWith("MscoDialog"))
open class CustomDialog : AppCompatDialogFragment() {

    protected var binding: MscoFragmentCustomDialogBinding by viewLifecycleValues()

    class Builder(
        val context: Context,
        private val fragmentManager: FragmentManager
    ) {
        @StringRes
        internal var title: Int? = null
        @StringRes
        internal var messageResId: Int? = null
        internal var message: String? = null
        internal var areActionsVertical: Boolean = false
        internal var isCancelable: Boolean = true

        @DrawableRes
        internal var iconResId: Int? = null

        @ColorRes
        internal var iconTintResId: Int? = null

        internal var onDismissListener: Runnable? = null
        internal var onShowListener: Runnable? = null

        internal var actions: MutableList<Action> = mutableListOf()

        fun setMessage(@StringRes resId: Int) = this.apply {
            this.messageResId = resId
        }

        fun setMessage(message: String) = this.apply {
            this.message = message
        }

        fun addAction(action: Action) = this.apply {
            this.actions.add(action)
        }

        fun setActionsVertical(areActionsVertical: Boolean) = this.apply {
            this.areActionsVertical = areActionsVertical
        }

        fun setCancelable(isCancelable: Boolean) = this.apply {
            this.isCancelable = isCancelable
        }

        fun setIcon(@DrawableRes iconResId: Int) = this.apply {
            this.iconResId = iconResId
        }

        fun setIconTint(@ColorRes colorResId: Int) = this.apply {
            this.iconTintResId = colorResId
        }

        /**
         * Specifies the listener to be called when an action dismisses the dialog.
         */
        fun setOnDismissListener(listener: Runnable?) = this.apply {
            this.onDismissListener = listener
        }

        /**
         * Specifies the listener to be called when the dialog is shown.
         */
        fun setOnShowListener(listener: Runnable?) = this.apply {
            this.onShowListener = listener
        }

        fun setTitle(@StringRes resId: Int) = this.apply {
            this.title = resId
        }

        /**
         * Creates and shows the `CustomDialog` instance with the given parameters in the initial
         * constructor and above builder functions.
         */
        fun show(): CustomDialog = CustomDialog().also { dialog ->
            dialog.builder = this
            // Every instance is added under this same tag, so the tag cannot tell several open
            // dialogs apart.
            dialog.show(fragmentManager, "foo")
        }
    }

    /**
     * Shows the given string resource as the message of this [CustomDialog].
     */
    fun setMessage(@StringRes resId: Int) = this.apply {
        binding.fcdMessageTxt.visibility = View.VISIBLE
        binding.fcdMessageTxt.setText(resId)
    }

    /**
     * Shows the given string resource as the title of this [CustomDialog], or hides the title if it is null.
     */
    fun setTitle(@StringRes resId: Int?) = this.apply {
        binding.fcdTitleTxt.visibility = if (resId == null) View.GONE else View.VISIBLE
        // setText(Int) takes a resource id, so it is skipped for null and the title is only
        // hidden.
        resId?.let { binding.fcdTitleTxt.setText(it) }
    }

    /**
     * Shows the given [String] as the message of this [CustomDialog], or hides the message if it is null.
     */
    fun setMessage(message: String?) = this.apply {
        binding.fcdMessageTxt.visibility = if (message == null) View.GONE else View.VISIBLE
        binding.fcdMessageTxt.text = message
    }

    /**
     * Shows the given [String] as the title of this [CustomDialog], or hides the title if it is null.
     */
    fun setTitle(title: String?) = this.apply {
        binding.fcdTitleTxt.visibility = if (title == null) View.GONE else View.VISIBLE
        binding.fcdTitleTxt.text = title
    }

    private fun setActions(
        actions: List<Action>,
        vertical: Boolean = false
    ) = this.apply {
        setActions(actions, vertical, binding, requireContext()) {
            // Runs only when an action with dismissOnClick is clicked. Cancelling through back or
            // an outside touch does not call it. It runs before the dismiss call below.
            builder?.onDismissListener?.run()
            // The state-loss variant keeps a click that arrives after the host has saved its state
            // from throwing.
            dismissAllowingStateLoss()
        }
    }

    private fun setIconResource(@DrawableRes resId: Int) = this.apply {
        // A resource id of 0 hides the icon, and setImageResource(0) clears any image.
        binding.fcdIconimg.visibility = if (resId == 0) View.GONE else View.VISIBLE
        binding.fcdIconimg.setImageResource(resId)
    }

    private fun setIconTint(@ColorRes colorResId: Int) = this.apply {
        ImageViewCompat.setImageTintList(
            binding.fcdIconimg,
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), colorResId))
        )
    }

    /**
     * Held only as a field, not in fragment arguments. A fragment recreated from saved state gets
     * null here, and onViewCreated then applies none of the builder's content.
     */
    var builder: Builder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before onCreateDialog, which is why it is called
        // here.
        setStyle(STYLE_NO_TITLE, R.style.SC_DialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This theme replaces the one passed to setStyle for the dialog itself. STYLE_NO_TITLE
        // still applies when the fragment sets up the dialog.
        return AppCompatDialog(requireContext(), R.style.SC_Dialog_Wide)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MscoFragmentCustomDialogBinding.inflate(inflater, container, false)
        dialog?.window?.apply {
            // Clears the default window background, so only the inflated layout's own background
            // is drawn.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        builder?.let { builder ->
            setTitle(builder.title)
            builder.messageResId?.let { resId ->
                setMessage(resId)
            }
            // Applied after the resource message, so when both are set on the builder the String
            // is the one shown.
            builder.message?.let { msg ->
                setMessage(msg)
            }
            isCancelable = builder.isCancelable
            setActions(builder.actions, builder.areActionsVertical)
            // Set before the dialog is shown, so the listener fires on the first show. It replaces
            // any show listener already on the dialog.
            builder.onShowListener?.let { listener ->
                dialog?.setOnShowListener {
                    listener.run()
                }
            }
            // Tint is applied after the icon. A tint without an icon leaves the icon's visibility
            // as the layout declares it.
            builder.iconResId?.let { resId ->
                setIconResource(resId)
            }
            builder.iconTintResId?.let { resId ->
                setIconTint(resId)
            }
        }
    }
}
