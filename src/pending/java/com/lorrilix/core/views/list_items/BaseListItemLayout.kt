/*
 * A row with a product image, a title and a subtitle that inflates its own children and applies
 * the normal margin as padding on all sides. Callers either set each part on its own or replace
 * all three at once with updateUI.
 */
package com.lorrilix.core.views.list_items

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrilix.core.R
import com.lorrilix.core.support.extensions.loadProductImage

class BaseListItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up on every access. This works because the child is inflated in init.
     */
    val imageView: ImageView
        get() = findViewById(R.id.lbiIconImg)

    /**
     * Lazy, but first read in init, so it is resolved during construction. The dimension is
     * truncated to whole pixels.
     */
    private val defaultPadding by lazy {
        resources.getDimension(R.dimen.lorrilix_margin_normal).toInt()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.base_list_item_layout, this, true)

        // Lets children draw outside this layout's bounds and over its padding.
        clipChildren = false
        clipToPadding = false
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
    }

    fun setImage(imageUri: Uri?, thumbnailUri: Uri? = null) {
        findViewById<AppCompatImageView>(R.id.lbiIconImg).apply {
            loadProductImage(imageUri, thumbnailUri)
        }
    }

    fun setSubtitle(subtitle: SpannableString?) {
        findViewById<AppCompatTextView>(R.id.lbiDescriptionTxt).setText(subtitle)
    }

    fun setTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.lbiTitleTxt).setText(title)
    }

    /**
     * Unlike setImage, thumbnailUri has no default here. A null subtitle clears the description
     * text.
     */
    fun updateUI(imageUri: Uri?, thumbnailUri: Uri?, title: String, subtitle: String?) {
        findViewById<AppCompatImageView>(R.id.lbiIconImg).apply {
            loadProductImage(imageUri, thumbnailUri)
        }
        findViewById<AppCompatTextView>(R.id.lbiTitleTxt).text = title
        findViewById<AppCompatTextView>(R.id.lbiDescriptionTxt).text = subtitle
    }
}
