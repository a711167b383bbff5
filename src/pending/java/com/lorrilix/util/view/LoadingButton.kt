/*
 * A container that inflates a title and a progress indicator and switches between the two.
 * Construction sets the background, the title's color and text, and the elevation. Afterwards,
 * setLoading animates one child in and the other out, while the remaining setters look up the
 * title or the progress bar by id on each call.
 */
package com.lorrilix.util.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar

import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.a_2

import com.lorrilix.util.animation.CommonAnimator

import h4.b_2
import h4.c_2
import h4.d_2
import h4.f_2
import h4.h_2
import h4.j_2

/** Layout for a button that includes loading state management. */
open class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {

        LayoutInflater.from(context).inflate(h_2.b, this, true)

        // Only a view without an id gets a newly generated one, so an id set in XML or code is
        // kept.
        if (id == View.NO_ID) {
            id = View.generateViewId()
        }

        background = a_2.f(context, d_2.c)

        // apply common attributes
        val attrArray = context.obtainStyledAttributes(attrs, j_2.J0)
        setTextColor(attrArray.getColor(j_2.L0, a_2.d(context, b_2.d)))
        setText(attrArray.getString(j_2.K0))
        elevation = context.resources.getDimension(c_2.b)
        attrArray.recycle()
    }

    /** Shows either the loading indicator or the title. */
    fun setLoading(show: Boolean) {
        if (show) {
            // Loading shows the progress bar and hides the title; the else branch reverses the
            // two.
            CommonAnimator().showViews(findViewById<ProgressBar>(f_2.c)).hideViews(true, findViewById<AppCompatTextView>(f_2.d)).start()
        } else {
            CommonAnimator().showViews(findViewById<AppCompatTextView>(f_2.d)).hideViews(true, findViewById<ProgressBar>(f_2.c)).start()
        }
    }

    fun setLoadingColor(color: Int) {
        val progressBar = findViewById<ProgressBar>(f_2.c)
        val colorStateList = ColorStateList.valueOf(color)
        // The tint affects only the progress bar's indeterminate drawable.
        progressBar.indeterminateTintList = colorStateList
    }

    fun setText(@StringRes text: Int) {
        findViewById<AppCompatTextView>(f_2.d).setText(text)
    }

    fun setText(text: String?) {
        val txt = findViewById<AppCompatTextView>(f_2.d)
        txt.text = text
    }

    fun setTextColor(@ColorInt color: Int) {
        findViewById<AppCompatTextView>(f_2.d).setTextColor(color)
    }

    fun setTextSize(size: Float) {
        val txt = findViewById<AppCompatTextView>(f_2.d)
        // The textSize property reads the value as sp, whereas IconButton applies its size in
        // pixels.
        txt.textSize = size
    }


    fun setTypeface( @FontRes font : Int) {
        val txt = findViewById<AppCompatTextView>(f_2.d)
        txt.typeface = p2.h_2.h(context, font)
    }

    fun isTitleTooLong(): Boolean {
        // lineCount is 0 until the title has been laid out, so this returns false before layout.
        // After layout, it is true once the text wraps onto a second line.
        return findViewById<AppCompatTextView>(f_2.d).lineCount > 1
    }
}
