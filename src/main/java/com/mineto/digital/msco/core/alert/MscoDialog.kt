/*
 * Shows the same custom dialog layout as CustomDialog through a plain AlertDialog, with no
 * fragment. Callers set the public properties, then call show(). show() reads them at that point,
 * fills a freshly inflated binding, builds the AlertDialog on a themed context and hands the
 * buttons to setActions with a lambda that dismisses it. Each show() call makes a new binding and
 * dialog.
 */
package com.mineto.digital.msco.core.alert

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoFragmentCustomDialogBinding
import com.mineto.digital.msco.util.util.hideSystemBars

/**
 * A dialog class that does not use fragments.
 */
open class MscoDialog(private val context: Context) {

    /**
     * A null value leaves the matching view as the layout defines it, because show() only touches
     * views whose value is set.
     */
    var title: String? = null
    var message: String? = null
    var areActionsVertical: Boolean = false
    var isCancelable: Boolean = true
    val actions: MutableList<Action> = mutableListOf()
    var fullscreen: Boolean = false

    @DrawableRes
    var iconResId: Int? = null

    @ColorRes
    var iconTintResId: Int? = null

    var onDismissListener: Runnable? = null
    var onShowListener: Runnable? = null

    /**
     * Sets the message from a given string resource.
     */
    fun setMessage(@StringRes resId: Int) = this.apply {
        // The string is resolved right away, so a later assignment to message replaces it.
        this.message = context.getString(resId)
    }

    /**
     * Sets the title from a given string resource.
     */
    fun setTitle(@StringRes resId: Int) = this.apply {
        this.title = context.getString(resId)
    }

    fun show() {
        val binding: MscoFragmentCustomDialogBinding =
            MscoFragmentCustomDialogBinding.inflate(LayoutInflater.from(context))

        // The themed wrapper also becomes the context used to resolve the icon tint colour below.
        val alertBuilder = AlertDialog.Builder(
            ContextThemeWrapper(context, R.style.SC_DialogTheme)
        )

        title?.let {
            binding.fcdTitleTxt.visibility = View.VISIBLE
            binding.fcdTitleTxt.text = it
        }

        message?.let {
            binding.fcdMessageTxt.visibility = View.VISIBLE
            binding.fcdMessageTxt.text = it
        }

        iconResId?.let {
            binding.fcdIconimg.visibility = View.VISIBLE
            binding.fcdIconimg.setImageResource(it)
        }

        iconTintResId?.let {
            ImageViewCompat.setImageTintList(
                binding.fcdIconimg,
                ColorStateList.valueOf(ContextCompat.getColor(alertBuilder.context, it))
            )
        }

        val alertDialog = alertBuilder
            .setCancelable(isCancelable)
            .setOnDismissListener {
                onDismissListener?.run()
            }
            .setView(binding.root)
            .create()

        // This comes after create() because the dismiss lambda needs the built alertDialog.
        setActions(
            actions, areActionsVertical, binding, context
        ) { alertDialog.dismiss() }

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        if (fullscreen) {
            alertDialog.window?.let {
                it.hideSystemBars()
            }
        }

        alertDialog.show()

        // Runs right after show() returns, not through the dialog's own show callback.
        onShowListener?.run()
    }
}
