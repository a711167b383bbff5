/*
 * A list row with a sized image, title, subtitle, chevron, two dividers and a shimmer progress
 * container, filled from the ListItemImageView styleable attributes or from
 * ListItemImageViewHolder.bind. Init reads attributes into fields, builds the shimmer, forwards
 * chevron clicks to a replaceable listener, and then setInitialValues sends the stored values
 * through the public setters. The image, title, subtitle and the two containers change state
 * through setVisibilityState with ClickModeDefault.instance or ClickModeDebounce.instance, while
 * the dividers and chevron use setViewVisibility. The image size is applied as square layout
 * params from a dimension resource picked by ListImageSize.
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
import de.mineto.app.style.databinding.ComponentListItemImageBinding
import de.mineto.app.style.view.listitem.common.view.ListItemView
import de.mineto.app.style.view.listitem.image.model.ListImageSize
import de.mineto.app.style.view.shimmer.ProgressShimmer
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState

class ListItemImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ListItemView(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent and attached. It must exist before init calls setTitle and
     * setSubtitle, which is why it is declared first.
     */
    private val binding =
        ComponentListItemImageBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read on each chevron click, so a listener set after construction still takes effect; while
     * null, chevron clicks do nothing.
     */
    private var onChevronClickListener: ((View) -> Unit)? = null

    private var imageDrawable: Drawable? = null
    /**
     * Stays NORMAL unless the layout sets the image size attribute.
     */
    private var imageSize: ListImageSize = ListImageSize.NORMAL
    /**
     * These nullable flags carry attribute values into setInitialValues. Init always fills them:
     * the chevron is shown by default, and the dividers and progress are off by default.
     */
    private var isChevronVisible: Boolean? = null
    private var isTopDividerVisible: Boolean? = null
    private var isBottomDividerVisible: Boolean? = null
    private var isInProgress: Boolean? = null
    private var subtitleTextColor: Int? = null

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.ListItemImageView
        ).also { attr ->
            with(attr) {
                imageDrawable =
                    getDrawable(R.styleable.ListItemImageView_listItemImageView_src)
                isChevronVisible =
                    getBoolean(
                        R.styleable.ListItemImageView_listItemImageView_is_chevron_visible,
                        true
                    )
                isTopDividerVisible =
                    getBoolean(
                        R.styleable.ListItemImageView_listItemImageView_is_top_divider_visible,
                        false
                    )
                isBottomDividerVisible =
                    getBoolean(
                        R.styleable.ListItemImageView_listItemImageView_is_bottom_divider_visible,
                        false
                    )
                isInProgress =
                    getBoolean(
                        R.styleable.ListItemImageView_listItemImageView_is_in_progress,
                        false
                    )
                // A missing title or subtitle arrives as null and goes down the same setter path
                // as a null passed at runtime.
                setTitle(getString(R.styleable.ListItemImageView_listItemImageView_title))
                setSubtitle(
                    getString(R.styleable.ListItemImageView_listItemImageView_subtitle)
                )
                subtitleTextColor = getColor(
                    R.styleable.ListItemImageView_listItemImageView_subtitle_text_color,
                    ContextColors.resolveColor(context, R.color.colorSecondary)
                )
                // Both helpers read from attr, so they must run before recycle below.
                retrieveImageSizeFrom(attr)
                setMaxLines(attr)
                attr.recycle()
            }
        }

        // Built from the raw AttributeSet, so it does not depend on the recycled TypedArray.
        binding.progressContainer.setShimmer(ProgressShimmer.build(context, attrs))

        with(binding) {
            // The view passed to the listener is the chevron itself, not this row.
            imageListItemChevronView.setOnClickListener {
                onChevronClickListener?.invoke(it)
            }
        }

        setInitialValues()
    }

    /**
     * Without the attribute, imageSize keeps NORMAL and ListImageSize.getBy is never called.
     */
    private fun retrieveImageSizeFrom(typedArray: TypedArray) {
        val imageSizeId =
            R.styleable.ListItemImageView_listItemImageView_image_size
        if (typedArray.hasValue(imageSizeId)) {
            val imageSizeAttrId: Int = typedArray.getInt(imageSizeId, -1)
            imageSize = ListImageSize.getBy(imageSizeAttrId)
        }
    }

    /**
     * Sends each stored value through its public setter, so construction and later updates share
     * one path. setImageSize here applies either NORMAL or the size read from the attributes, and
     * requestLayout comes after all the setters.
     */
    private fun setInitialValues() {
        setImageDrawable(imageDrawable)
        setChevronVisibility(isChevronVisible ?: false)
        setTopDividerVisibility(isTopDividerVisible ?: false)
        setBottomDividerVisibility(isBottomDividerVisible ?: false)
        setImageSize(imageSize)
        setOnClickListener(null)
        setProgress(isInProgress ?: false)
        requestLayout()
    }

    /**
     * The title and subtitle counts are read separately, and both default to one line.
     */
    private fun setMaxLines(
        typedArray: TypedArray,
        defaultMaxLines: Int = 1
    ) {
        with(binding) {
            listItemImageTitleTextView.maxLines = typedArray.getInteger(
                R.styleable.ListItemImageView_listItemImageView_title_max_lines,
                defaultMaxLines
            )
            listItemImageSubtitleTextView.maxLines = typedArray.getInteger(
                R.styleable.ListItemImageView_listItemImageView_subtitle_max_lines,
                defaultMaxLines
            )
        }
    }

    /**
     * With a drawable, it is stored, set as the image background, and the image gets
     * ClickModeDefault.instance; with null, only the state changes, to ClickModeDebounce.instance.
     */
    fun setImageDrawable(drawable: Drawable?) {
        with(binding) {
            drawable?.let {
                imageDrawable = it
                imageListItemImageView.background = it
                imageListItemImageView.setVisibilityState(ClickModeDefault.instance)
            } ?: kotlin.run {
                imageListItemImageView.setVisibilityState(ClickModeDebounce.instance)
            }
        }
    }

    fun setImageSize(imageSize: ListImageSize) {
        with(binding) {
            // Resolves the dimension to pixels for the current density and uses it for both width
            // and height, so the image is square; for example, a 48dp dimension at density 2 gives
            // 96 px on each side.
            val size = imageListItemImageView.resources.getDimensionPixelSize(imageSize.dimensionId)
            // Assigning the params object back, rather than only changing its fields, makes the
            // view request a layout with the new size.
            imageListItemImageView.layoutParams = imageListItemImageView.layoutParams.also {
                it.height = size
                it.width = size
            }
        }
    }

    /**
     * The divider and chevron setters record the flag in their field and pass the visibility
     * change to setViewVisibility with the boolean.
     */
    fun setBottomDividerVisibility(isVisible: Boolean) {
        isBottomDividerVisible = isVisible
        with(binding) {
            setViewVisibility(imageListItemBottomDividerView, isVisible)
        }
    }

    fun setTopDividerVisibility(isVisible: Boolean) {
        isTopDividerVisible = isVisible
        with(binding) {
            setViewVisibility(imageListItemTopDividerView, isVisible)
        }
    }

    fun setChevronVisibility(isVisible: Boolean) {
        isChevronVisible = isVisible
        with(binding) {
            setViewVisibility(imageListItemChevronView, isVisible)
        }
    }

    /**
     * Only swaps the icon; setChevronVisibility controls visibility separately.
     */
    fun setChevronDrawable(drawable: Drawable?) {
        with(binding) {
            imageListItemChevronView.setImageDrawable(drawable)
        }
    }

    fun setOnChevronClickListener(listener: (View) -> Unit) {
        onChevronClickListener = listener
    }

    /**
     * The containers always receive opposite states: true gives progressContainer
     * ClickModeDefault.instance and contentContainer ClickModeDebounce.instance, and false swaps
     * them.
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
     * The state is chosen from nullness before the text is assigned, and null also clears the
     * text.
     */
    fun setTitle(value: CharSequence?) {
        with(binding.listItemImageTitleTextView) {
            setVisibilityState(value?.let { ClickModeDefault.instance } ?: ClickModeDebounce.instance)
            text = value
        }
    }

    fun setSubtitle(value: CharSequence?) {
        with(binding.listItemImageSubtitleTextView) {
            if (value != null) {
                setVisibilityState(ClickModeDefault.instance)
            } else {
                setVisibilityState(ClickModeDebounce.instance)
            }
            text = value
        }
    }

    /**
     * The value is an ARGB color int, as ImageListItemData declares it. Null falls back to
     * colorSecondary.
     */
    fun setSubtitleTextColor(value: Int?) {
        with(binding.listItemImageSubtitleTextView) {
            if (value != null) {
                setTextColor(value)
            } else {
                setTextColor(
                    ContextColors.resolveColor(this@ListItemImageView.context, R.color.colorSecondary)
                )
            }
        }
    }

    /**
     * TextView text is never null, so these return an empty sequence once the value has been set
     * to null.
     */
    fun getTitle(): CharSequence = binding.listItemImageTitleTextView.text

    fun getSubtitle(): CharSequence = binding.listItemImageSubtitleTextView.text
}
