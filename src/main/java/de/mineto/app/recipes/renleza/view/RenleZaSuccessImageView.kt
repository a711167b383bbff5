/*
 * Compound view that, when constructed, inflates one fixed layout resource into itself and adds no
 * state or behaviour of its own.
 */
package de.mineto.app.recipes.renleza.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.LayoutResources

class RenleZaSuccessImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, LayoutResources.renleZaSuccessImage, this)
    }
}
