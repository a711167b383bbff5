/*
 * A list row built from a bound layout with an image, title, subtitle, optional action text, two
 * dividers and a shimmer progress container. The constructor reads the ListItemImageAndTextView
 * styleable attributes into fields and text views, sets up the shimmer and the action click, and
 * then setInitialValues sends the stored fields through the public setters. After that, callers
 * change the row through those same setters, and setProgress switches between the content and
 * progress containers. The action click listener is only read when the click lambda runs, so it
 * can be set at any time after construction.
 */
package de.mineto.app.style.view.listitem.image

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import compat.ContextColors
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentListItemImageAndTextBinding
import de.mineto.app.style.view.listitem.common.view.ListItemView
import de.mineto.app.style.view.shimmer.ProgressShimmer
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState

class ListItemImageAndTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ListItemView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Fallback for both the title and the subtitle max line counts when the layout gives none,
         * so each text view shows a single line by default.
         */
        private const val DEFAULT_MAX_LINES = 1
    }

    /**
     * Inflated with this view as parent and attached to it. It is declared above init because
     * Kotlin runs initializers in order, and init already calls setTitle and setSubtitle through
     * binding.
     */
    private val binding: ComponentListItemImageAndTextBinding =
        ComponentListItemImageAndTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept apart from the debounced click setup so it can be replaced after construction; while
     * null, a click on the action text does nothing.
     */
    private var onActionTextViewClickListener: (() -> Unit)? = null

    /**
     * These fields carry attribute values from init to setInitialValues, and the divider and
     * progress setters write them back. Init always gives the three flags a non-null value, false
     * by default, so the elvis fallbacks in setInitialValues are never reached.
     */
    private var imageDrawable: Drawable? = null
    private var isTopDividerVisible: Boolean? = null
    private var isBottomDividerVisible: Boolean? = null
    private var isInProgress: Boolean? = null

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.ListItemImageAndTextView
        ).also { attr ->
            with(attr) {
                imageDrawable =
                    getDrawable(R.styleable.ListItemImageAndTextView_listItem_src)
                isTopDividerVisible = getBoolean(
                    R.styleable.ListItemImageAndTextView_listItem_is_top_divider_visible,
                    false
                )
                isBottomDividerVisible = getBoolean(
                    R.styleable.ListItemImageAndTextView_listItem_is_bottom_divider_visible,
                    false
                )
                isInProgress = getBoolean(
                    R.styleable.ListItemImageAndTextView_listItem_is_in_progress,
                    false
                )
                // Title and subtitle go through the public setters, so a missing attribute arrives
                // as null and takes the same path as a later call with null.
                setTitle(getString(R.styleable.ListItemImageAndTextView_listItem_title))
                setSubtitle(
                    getString(R.styleable.ListItemImageAndTextView_listItem_subtitle)
                )
                val actionTitle =
                    getString(R.styleable.ListItemImageAndTextView_listItem_action_title)
                // Colors fall back to theme colors resolved at construction: colorPrimary for the
                // action text and colorSecondary for the subtitle.
                val actionTitleTextColor = getColor(
                    R.styleable.ListItemImageAndTextView_listItem_action_title_text_color,
                    ContextColors.resolveColor(context, R.color.colorPrimary)
                )
                val subtitleTextColor = getColor(
                    R.styleable.ListItemImageAndTextView_listItem_subtitle_text_color,
                    ContextColors.resolveColor(context, R.color.colorSecondary)
                )
                binding.actionTextView.apply {
                    // The action text is shown only when the attribute is present; otherwise it is
                    // GONE and takes no space, though the click handling below is still installed.
                    visibility = if (actionTitle != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    text = actionTitle
                    setTextColor(actionTitleTextColor)
                }
                binding.subtitleTextView.setTextColor(subtitleTextColor)
                // Reads the max line counts from the same TypedArray, so it has to run before
                // recycle; the array must not be read after that call.
                setMaxLines(attr)
                attr.recycle()
            }
        }

        // The shimmer is built from the raw AttributeSet, not the recycled TypedArray.
        binding.progressContainer.setShimmer(ProgressShimmer.build(context, attrs))

        binding.actionTextView.setDebouncedClick {
            onActionTextViewClickListener?.invoke()
        }

        // Runs last, once every field and the shimmer are in place.
        setInitialValues()
    }

    /**
     * Sends stored attribute state through the setters so the first render takes the same path as
     * later updates; requestLayout then asks for a pass with the new visibilities.
     */
    private fun setInitialValues() {
        setImageDrawable(imageDrawable)
        setTopDividerVisibility(isTopDividerVisible ?: false)
        setBottomDividerVisibility(isBottomDividerVisible ?: false)
        setOnClickListener(null)
        setProgress(isInProgress ?: false)
        requestLayout()
    }

    /**
     * Each count is read on its own, so setting only the title's max lines leaves the subtitle at
     * defaultMaxLines, which is 1.
     */
    private fun setMaxLines(
        typedArray: TypedArray,
        defaultMaxLines: Int = DEFAULT_MAX_LINES,
    ) {
        with(binding) {
            titleTextView.maxLines = typedArray.getInteger(
                R.styleable.ListItemImageAndTextView_listItem_title_max_lines,
                defaultMaxLines
            )
            subtitleTextView.maxLines = typedArray.getInteger(
                R.styleable.ListItemImageAndTextView_listItem_subtitle_max_lines,
                defaultMaxLines
            )
        }
    }

    /**
     * Visibility follows the argument: a drawable is used as the image's background and makes it
     * VISIBLE, while null makes it GONE.
     */
    fun setImageDrawable(drawable: Drawable?) {
        binding.mainImage.apply {
            imageDrawable = drawable
            background = drawable
            visibility = drawable?.let { View.VISIBLE } ?: View.GONE
        }
    }

    private fun setBottomDividerVisibility(isVisible: Boolean) {
        isBottomDividerVisible = isVisible
        binding.imageListItemBottomDividerView.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setTopDividerVisibility(isVisible: Boolean) {
        isTopDividerVisible = isVisible
        binding.imageListItemTopDividerView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setOnActionTextViewClickListener(listener: () -> Unit) {
        onActionTextViewClickListener = listener
    }

    /**
     * The two containers always get opposite states: true gives contentContainer
     * ClickModeDebounce.instance and progressContainer ClickModeDefault.instance, and false swaps
     * them. The flag is also stored in isInProgress.
     */
    fun setProgress(isVisible: Boolean) {
        with(binding) {
            isInProgress = isVisible
            if (isVisible) {
                contentContainer.setVisibilityState(ClickModeDebounce.instance)
                progressContainer.setVisibilityState(ClickModeDefault.instance)
            } else {
                contentContainer.setVisibilityState(ClickModeDefault.instance)
                progressContainer.setVisibilityState(ClickModeDebounce.instance)
            }
        }
    }

    /**
     * The state is chosen from nullness before the text is set; the text is assigned either way,
     * so null also clears the previous title.
     */
    fun setTitle(value: CharSequence?) {
        binding.titleTextView.apply {
            setVisibilityState(if (value != null) ClickModeDefault.instance else ClickModeDebounce.instance)
            text = value
        }
    }

    fun setSubtitle(value: CharSequence?) {
        binding.subtitleTextView.apply {
            if (value != null) {
                setVisibilityState(ClickModeDefault.instance)
            } else {
                setVisibilityState(ClickModeDebounce.instance)
            }
            text = value
        }
    }

    /**
     * TextView never returns null text, so after setTitle(null) or setSubtitle(null) these getters
     * return an empty sequence.
     */
    fun getTitle(): CharSequence = binding.titleTextView.text

    fun getSubtitle(): CharSequence = binding.subtitleTextView.text

    /**
     * Read-only; binding is private, and the action text is set only from the layout attribute in
     * init.
     */
    val actionTitle: CharSequence
        get() = binding.actionTextView.text

}
