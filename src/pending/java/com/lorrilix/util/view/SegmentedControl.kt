/*
 * Shows a row of text buttons with an indicator that slides behind the chosen one. addSegment
 * inflates each button, appends it to the segment container and shrinks the indicator's width
 * share. Tapping an enabled segment calls selectSegmentAtIndex and then the listener, while
 * tapping a disabled one only reports onDisabledSegmentClick. selectSegmentAtIndex moves the
 * indicator, tints and scales the buttons, and records selectedIndex, which the click handler
 * checks to ignore repeated taps. Colours and backgrounds come from the SegmentedControl
 * styleable, read at construction and again by setStyle.
 */
package com.lorrilix.util.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import animation.Properties
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.h_2
import evaluator.ArgbEvaluator

class SegmentedControl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the buttons in display order, so a button's position here is the index passed to the
     * listener.
     */
    private var buttons = mutableListOf<AppCompatButton>()

    private var selectionListener: SelectionListener? = null
    /**
     * -1 means no segment has been selected yet.
     */
    private var selectedIndex = -1

    /**
     * Both colours start from the same resource and are overwritten by any styleable values.
     */
    @ColorInt
    private var selectedTextColor = ContextCompat.getColor(context, res.Colors.segmentedControlText)
    @ColorInt
    private var unselectedTextColor = ContextCompat.getColor(context, res.Colors.segmentedControlText)

    init {
        LayoutInflater.from(context).inflate(res.Layout.segmentedControl, this, true)
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                res.Styleable.SegmentedControl
            )
        applyStyleFromTypedArray(typedArray)
        typedArray.recycle()
    }

    /**
     * Used by init and setStyle, so both construct-time attributes and a style resource set the
     * same fields.
     */
    private fun applyStyleFromTypedArray(typedArray: TypedArray) {
        selectedTextColor = typedArray.getColor(res.Styleable.SegmentedControl_selectedTextColor, ContextCompat.getColor(context, res.Colors.segmentedControlText))
        unselectedTextColor = typedArray.getColor(res.Styleable.SegmentedControl_unselectedTextColor, ContextCompat.getColor(context, res.Colors.segmentedControlText))
        findViewById<View>(res.Ids.lscContrastBackground).background = typedArray.getDrawable(res.Styleable.SegmentedControl_contrastBackground)
        findViewById<View>(res.Ids.lscSelectionView).background = typedArray.getDrawable(res.Styleable.SegmentedControl_selectionBackground)
        // An absent backgroundColor attribute falls back to 0, which is fully transparent.
        setBackgroundColor(typedArray.getColor(res.Styleable.SegmentedControl_backgroundColor, 0))
    }

    fun addSegment(title: String, isEnabled: Boolean) {
        val btnSegment = LayoutInflater.from(context).inflate(
            res.Layout.segmentedControlButton,
            null
        ) as AppCompatButton
        btnSegment.text = title
        btnSegment.setTextColor(ContextCompat.getColor(context, res.Colors.segmentedControlText))
        // Disabled segments are drawn at half opacity but still receive clicks.
        btnSegment.alpha = if (isEnabled) 1f else 0.5f


        // A weight of 1 gives each segment an equal share of the container's width.
        btnSegment.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, 1f
        )

        btnSegment.setOnClickListener {
            // The index is looked up on every click, so it stays correct after removeAllSegments
            // and re-adding.
            val index = buttons.indexOf(it)
            if (index != selectedIndex) {
                // isEnabled is captured when the segment is added and cannot change later.
                if (isEnabled) {
                    selectSegmentAtIndex(index)
                    selectionListener?.onSelection(index)
                } else {
                    selectionListener?.onDisabledSegmentClick(index, btnSegment)
                }
            }
        }
        findViewById<LinearLayout>(res.Ids.lscSegmentContainer).addView(btnSegment)
        buttons.add(btnSegment)
        // the selection indicator takes an equal share of the width per segment
        val layoutParams = findViewById<View>(res.Ids.lscSelectionView).layoutParams as LayoutParams
        // For example, with 4 segments the share is 1/4f = 0.25.
        layoutParams.U = 1f / buttons.size
        findViewById<View>(res.Ids.lscSelectionView).requestLayout()
    }

    fun getSize(): Int {
        return buttons.size
    }

    fun removeAllSegments() {
        for (b in buttons) {
            findViewById<LinearLayout>(res.Ids.lscSegmentContainer).removeView(b)
        }
        buttons.clear()
    }

    /**
     * index must be within 0 until getSize(), or buttons[index] throws; animated = false gives a
     * duration of 0, so changes apply at once.
     */
    fun selectSegmentAtIndex(index: Int, animated: Boolean = true) {
        val animDuration = if (animated) 150L else 0L
        val btn = buttons[index]

        val segmentIndicator = findViewById<View>(res.Ids.lscSelectionView)

        // The indicator moves to the chosen button's left edge within the container.
        AdditiveAnimator.animate(segmentIndicator)
            .translationX(btn.left.toFloat())
            .setDuration(animDuration)
            .start()

        // Every other button fades to unselectedTextColor and shrinks to 0.9 scale.
        for (b in buttons.filter { it != btn}) {
            h_2
                .m(b)
                .property(unselectedTextColor.toFloat(), ArgbEvaluator(),
                    Properties.create("textColor",
                        { button -> button.currentTextColor.toFloat() },
                        { button, value -> button.setTextColor(value.toInt()) }
                    )
                )
                .setDuration(animDuration)
                .start()

            AdditiveAnimator.animate(b)
                .setDuration(animDuration)
                .scale(0.9f)
                .start()
        }

        // The chosen button fades to selectedTextColor and returns to full scale.
        h_2
            .m(btn)
            .property(selectedTextColor.toFloat(), ArgbEvaluator(),
                Properties.create("textColor",
                    { button -> button.currentTextColor.toFloat() },
                    { button, value -> button.setTextColor(value.toInt()) }
                )
            )
            .setDuration(animDuration)
            .start()

        AdditiveAnimator.animate(btn)
            .setDuration(animDuration)
            .scale(1f)
            .start()

        // Recorded after the animations start; the click handler compares taps against this value.
        selectedIndex = index
    }

    interface SelectionListener {
        fun onSelection(index: Int)
        fun onDisabledSegmentClick(index: Int, source: View)
    }

    fun setSelectionListener(listener: SelectionListener) {
        this.selectionListener = listener
    }

    /**
     * Re-reads the styleable from a style resource instead of XML attributes; existing buttons
     * only pick up new text colours on the next selection.
     */
    fun setStyle(@StyleRes styleId: Int) {
        val typedArray = context.obtainStyledAttributes(styleId, res.Styleable.SegmentedControl)
        applyStyleFromTypedArray(typedArray)
        typedArray.recycle()
    }
}
