/*
 * Inflates the tutorial item layout into itself on construction, then fills its number, image,
 * title and message from a TutorialItemContent.
 */
package com.lorrilix.core.onboarding.tutorial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import res.R

class TutorialItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Attaching to this makes the layout's children descendants of this view, so populateView
        // can find them by id.
        LayoutInflater.from(context).inflate(R.layout.lorrilix_layout_tutorial_item, this, true)
    }

    fun populateView(content: TutorialItemContent) {
        // The number is shown as plain text; the other fields are resource ids resolved by the
        // widgets themselves.
        findViewById<TextView>(R.id.ltsNumberTxt).text = content.number.toString()

        findViewById<AppCompatImageView>(R.id.lorrilixTutorialItemImage).apply {
            setImageResource(content.iconId)
        }
        findViewById<AppCompatTextView>(R.id.lorrilixTutorialItemTitle).apply {
            setText(content.titleId)
        }
        findViewById<AppCompatTextView>(R.id.lorrilixTutorialItemMessage).apply {
            setText(content.messageId)
        }
    }


}
