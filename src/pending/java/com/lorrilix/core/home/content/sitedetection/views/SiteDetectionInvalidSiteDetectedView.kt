/*
 * A ConstraintLayout that inflates its layout, shows a fixed message with styled sections, and
 * displays the address of whichever site is assigned.
 */
package com.lorrilix.core.home.content.sitedetection.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrilix.core.site.Site
import com.lorrilix.util.util.TextStyleUtil
import resources.IdRes
import resources.LayoutRes
import resources.StringResources

@SuppressLint("ViewConstructor")
internal class SiteDetectionInvalidSiteDetectedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.q1, this, true)
        // The message is built once, at construction, from two string resources combined by
        // TextStyleUtil.makeSectionsBold.
        findViewById<AppCompatTextView>(IdRes.d9).text =
            TextStyleUtil.makeSectionsBold(
                context.getString(StringResources.m3), context.getString(StringResources.n3)
            )
    }

    var site: Site? = null
        set(value) {
            // Assigning a null site clears the address text instead of leaving the previous
            // address.
            findViewById<AppCompatTextView>(IdRes.e9).text = value?.address
            field = value
        }
}
