package de.mineto.app.style.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import de.mineto.app.style.R

/**
 * A thin horizontal line in the divider colour. The layout sets its width; without a height in
 * the layout it measures one divider thickness high.
 */
class Divider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val thickness = resources.getDimensionPixelSize(R.dimen.divider_height)
        super.onMeasure(
            widthMeasureSpec,
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) heightMeasureSpec
            else MeasureSpec.makeMeasureSpec(thickness, MeasureSpec.EXACTLY)
        )
    }
}
