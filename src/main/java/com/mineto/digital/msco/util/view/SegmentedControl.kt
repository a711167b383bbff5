/*
 * Provides a segmented control: a row of equally weighted buttons with one sliding selection
 * indicator behind them. Colors and backgrounds come from the SegmentedControl styleable, read at
 * construction and again on each setStyle call. Segments are built one at a time by addSegment,
 * which also resizes the indicator to one segment's share of the width. A click or a direct
 * selectSegmentAtIndex call moves the indicator to that button, animates every text color and
 * scale, and records selectedIndex. Clicks are reported through the optional SelectionListener.
 */
package com.mineto.digital.msco.util.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AdditiveObjectAnimator

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutSegmentedControlBinding

import at.wirecube.additiveanimations.helper.evaluators.ColorEvaluator
import at.wirecube.additiveanimations.helper.FloatProperty

class SegmentedControl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var selectionListener: SelectionListener? = null

    /**
     * Inflating with this as the parent attaches the layout to the control immediately.
     */
    private val binding: MscoLayoutSegmentedControlBinding =
        MscoLayoutSegmentedControlBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Both colors start at the same resource color and are replaced in init by the styled values,
     * which fall back to that same color.
     */
    private var selectedTextColor: Int = ContextCompat.getColor(context, R.color.sc_high_contrast_on_neutral)
    private var unselectedTextColor: Int = ContextCompat.getColor(context, R.color.sc_high_contrast_on_neutral)
    /**
     * The list order is the segment index order used by clicks, selection and the listener.
     */
    private var buttons: MutableList<AppCompatButton> = mutableListOf()
    /**
     * Starts at -1, so no segment counts as selected until selectSegmentAtIndex runs.
     */
    private var selectedIndex = -1

    init {
        // With no attrs, every attribute falls back to the defaults in applyStyleFromTypedArray.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SegmentedControl)
        applyStyleFromTypedArray(typedArray)
        typedArray.recycle()
    }

    private fun applyStyleFromTypedArray(typedArray: TypedArray) {
        selectedTextColor = typedArray.getColor(
            R.styleable.SegmentedControl_selectedTextColor,
            ContextCompat.getColor(context, R.color.sc_high_contrast_on_neutral)
        )
        unselectedTextColor = typedArray.getColor(
            R.styleable.SegmentedControl_unselectedTextColor,
            ContextCompat.getColor(context, R.color.sc_high_contrast_on_neutral)
        )
        // getDrawable yields null for an attribute the style leaves out, so a missing value clears
        // that background.
        binding.lscContrastBackground.background = typedArray.getDrawable(R.styleable.SegmentedControl_contrastBackground)
        binding.lscSelectionView.background = typedArray.getDrawable(R.styleable.SegmentedControl_selectedBackground)
        this.setBackgroundColor(typedArray.getColor(R.styleable.SegmentedControl_backgroundColor, Color.TRANSPARENT))
    }

    fun addSegment(title: String, isEnabled: Boolean) {
        (LayoutInflater.from(context).inflate(R.layout.msco_layout_segmented_control_button, null) as AppCompatButton)
            .apply {
                this.text = title
                setTextColor(ContextCompat.getColor(this@SegmentedControl.context, R.color.sc_high_contrast_on_neutral))
                // Disabled segments stay clickable and are only drawn at half opacity.
                alpha = if (isEnabled) 1.0f else 0.5f
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
                )
                setOnClickListener { view ->
                    val index = buttons.indexOf(view)
                    // Clicking the segment that is already selected neither animates nor notifies
                    // the listener.
                    if (index == selectedIndex) {
                        return@setOnClickListener
                    }
                    // isEnabled is captured per button when the segment is added and cannot change
                    // later.
                    if (isEnabled) {
                        selectSegmentAtIndex(index)
                        selectionListener?.onSelection(index)
                    } else {
                        selectionListener?.onDisabledSegmentClick(index, this)
                    }
                }
                binding.lscButtonsLayout.addView(this)
                buttons.add(this)
            }.also {
                binding.lscSelectionView.run {
                    // the selection indicator is as wide as one segment
                    val params = this.layoutParams as ConstraintLayout.LayoutParams
                    // With four segments, the indicator gets 1/4 = 0.25 of the parent's width.
                    params.matchConstraintPercentWidth = 1.0f / buttons.size

                    this.requestLayout()
                }
            }
    }

    fun getSize(): Int {
        return buttons.size
    }

    fun removeAllSegments() {
        // Only the buttons are removed; the selection indicator view stays in the layout.
        buttons.forEach { button ->
            binding.lscButtonsLayout.removeView(button)
        }
        buttons.clear()
    }

    fun selectSegmentAtIndex(index: Int, animated: Boolean = true) {
        // A duration of 0 applies the end state with no visible transition.
        val duration = if (animated) 150L else 0L
        // The index must lie in 0 until getSize(), otherwise the list lookup throws.
        val selectedView = buttons[index]
        AdditiveAnimator.animate(binding.lscSelectionView)
            .translationX(selectedView.left.toFloat()).setDuration(duration).start()
        buttons.filterNot { it == selectedView }.run {
            // Each unselected button fades to unselectedTextColor and shrinks to 90% scale.
            forEach { button ->
                AdditiveObjectAnimator.animate(button)
                    .property(
                        unselectedTextColor.toFloat(),
                        ColorEvaluator(),
                        FloatProperty.create("textColor", { target: AppCompatButton ->
                            target.currentTextColor.toFloat()
                        }, { target: AppCompatButton, value: Float ->
                            target.setTextColor(value.toInt())
                        })
                    ).setDuration(duration).start()
                AdditiveAnimator.animate(button)
                    .setDuration(duration)
                    .scale(0.9f).start()
            }
        }
        // The color is animated as a Float built from the color Int; the getter supplies the
        // current color as the start value.
        AdditiveObjectAnimator.animate(selectedView)
            .property(
                selectedTextColor.toFloat(),
                ColorEvaluator(),
                FloatProperty.create("textColor", { target: AppCompatButton ->
                    target.currentTextColor.toFloat()
                }, { target: AppCompatButton, value: Float ->
                    target.setTextColor(value.toInt())
                })
            ).setDuration(duration).start()
        AdditiveAnimator.animate(selectedView)
            .setDuration(duration)
            .scale(1.0f).start()
        // The index is stored last, so the click guard compares against the previous selection
        // until the animations have started.
        selectedIndex = index
    }

    fun setSelectionListener(listener: SelectionListener) {
        selectionListener = listener
    }

    fun setStyle(styleId: Int) {
        // Reads the attributes from a style resource instead of layout attrs, overwriting every
        // value set at construction.
        val typedArray: TypedArray = context.obtainStyledAttributes(styleId, R.styleable.SegmentedControl)
        applyStyleFromTypedArray(typedArray)
        typedArray.recycle()
    }

    interface SelectionListener {
        fun onSelection(index: Int)
        fun onDisabledSegmentClick(index: Int, source: View)
    }
}
