/*
 * Icon button whose title, colours, icon and background come from a ScanButtonSetup. The setup is
 * passed to applySetup directly or supplied by a ScanButtonOwner along with its click listener.
 */
package com.lorrilix.core.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.lorrilix.util.view.IconButton

class ScanButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : IconButton(context, attrs, defStyleAttr) {

    private var currentSetup: ScanButtonSetup? = null

    var owner: ScanButtonOwner? = null
        set(value) {
            // Null is ignored, so the previous owner, look and click listener stay in place.
            if(value == null)
                return

            field = value

            applySetup(value.setup)

            setOnClickListener(value.onClickListener)
        }


    interface ScanButtonOwner {
        val setup: ScanButtonSetup;
        val onClickListener: View.OnClickListener;
    }


    /**
     * Resource IDs, resolved against this button's context each time applySetup runs.
     */
    class ScanButtonSetup(@StringRes val titleResource: Int,
                          @ColorRes val textColor: Int,
                          @DrawableRes val iconResource: Int,
                          @DrawableRes val backgroundResource: Int)


    fun applySetup(setup: ScanButtonSetup) {
        contentTxt.text = resources.getString(setup.titleResource)
        contentTxt.setTextColor(ContextCompat.getColor(context, setup.textColor))
        contentIcon.setImageResource(setup.iconResource)
        /**
         * The icon tint reuses textColor, so the icon and title share one colour.
         */
        ImageViewCompat.setImageTintList(contentIcon, ColorStateList.valueOf(ContextCompat.getColor(context, setup.textColor)))
        setBackgroundResource(setup.backgroundResource)
        currentSetup = setup
    }

}
