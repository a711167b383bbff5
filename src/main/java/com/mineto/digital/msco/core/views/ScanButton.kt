/*
 * Shows a scan button whose title, text and icon colour, icon and background come from a
 * ScanButtonSetup. Setting owner takes both the setup and the click listener from the owner in one
 * step, so the owner must be able to supply both when it is assigned. applySetup can also be
 * called directly later to restyle the button.
 */
package com.mineto.digital.msco.core.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.mineto.digital.msco.util.view.IconButton

/**
 * Scan code button
 *
 */
class ScanButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : IconButton(context, attrs, defStyleAttr) {
    private var currentSetup: ScanButtonSetup? = null
    var owner: ScanButtonOwner? = null
        set(value) {
            // A null owner is ignored, so the previous owner, styling and listener stay in place.
            if (value == null) {
                return
            }
            // Stored before applySetup so that the owner!! read below sees the new, non-null
            // value.
            field = value

            applySetup(owner!!.getSetup())
            value.getOnClickListener().let {
                setOnClickListener(it)
            }
        }

    fun applySetup(setup: ScanButtonSetup) {
        contentTxt.text = resources.getString(setup.titleResource)
        contentTxt.setTextColor(ContextCompat.getColor(context, setup.textColor))
        contentIcon.setImageResource(setup.iconResource)
        ImageViewCompat.setImageTintList(contentIcon, ColorStateList.valueOf(ContextCompat.getColor(context, setup.textColor)))
        this.setBackgroundResource(setup.backgroundResource)
        currentSetup = setup
    }

    interface ScanButtonOwner {
        fun getSetup(): ScanButtonSetup
        fun getOnClickListener(): View.OnClickListener?
    }

    class ScanButtonSetup(@StringRes val titleResource: Int, @ColorRes val textColor: Int, @DrawableRes val iconResource: Int, @DrawableRes val backgroundResource: Int)


}
