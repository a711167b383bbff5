/*
 * Builds a list row from a generated binding inflated straight into this ConstraintLayout, with
 * setters for the image, title and subtitle. updateUI sets all three at once. At construction the
 * row gets uniform padding and stops clipping its children.
 */
package com.mineto.digital.msco.core.views.list_items

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutBaseItemBinding
import com.mineto.digital.msco.core.support.extensions.loadProductImage

class BaseListItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val imageView: ImageView
        get() = binding.lbiIconImg

    /**
     * Passing this as the parent puts the inflated views directly inside this layout.
     */
    private val binding: MscoLayoutBaseItemBinding = MscoLayoutBaseItemBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private val defaultPadding by lazy {
        resources.getDimension(R.dimen.sc_default_padding).toInt()
    }

    init {
        // Together with clipToPadding = false, children may draw outside their bounds and into the
        // padding.
        clipChildren = false
        clipToPadding = false
        // Reading defaultPadding here resolves the lazy dimension during construction.
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
    }

    /**
     * Sets the image.
     * @param imageUri the image uri.
     */
    fun setImage(imageUri: Uri?, thumbnailUri: Uri? = null) {
        binding.lbiIconImg.loadProductImage(imageUri, thumbnailUri)
    }

    /**
     * Sets the description (subtitle).
     * @param subtitle the description to set.
     */
    fun setSubtitle(subtitle: SpannableString?) {
        // Takes a SpannableString so any styling spans in the subtitle are kept.
        binding.lbiDescriptionTxt.setText(subtitle)
    }

    fun setTitle(title: String) {
        binding.lbiTitleTxt.text = title
    }

    /**
     * Unlike setSubtitle, the subtitle here is a plain String without spans, and a null subtitle
     * leaves the description empty.
     */
    fun updateUI(imageUri: Uri?, thumbnailUri: Uri?, title: String, subtitle: String?) {
        binding.lbiIconImg.loadProductImage(imageUri, thumbnailUri)
        binding.lbiTitleTxt.text = title
        binding.lbiDescriptionTxt.text = subtitle
    }
}
