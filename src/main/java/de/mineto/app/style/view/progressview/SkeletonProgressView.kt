/*
 * Builds a loading placeholder: a grid of shimmering copies of a layout, sized by row and column
 * counts read from XML attributes. The init block reads three attributes. If all are present,
 * setupViews fills horizontal rows with equally weighted shimmer items. If any is missing, it logs
 * a warning and adds one full-size ProgressView instead.
 */
package de.mineto.app.style.view.progressview

import androidx.core.view.children
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout
import de.mineto.app.style.AppResources
import de.mineto.app.style.view.ProgressView
import de.mineto.app.style.view.shimmer.ProgressShimmer
import androidx.core.content.res.getIntOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import app.logging2.Logger2

class SkeletonProgressView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        setBackgroundResource(AppResources.color.colorBackground)
        orientation = VERTICAL

        // The OrThrow getters throw IllegalArgumentException for an absent attribute, which sends
        // control to the fallback; recycle in finally runs on both paths.
        context.obtainStyledAttributes(attrs, AppResources.styleable.SkeletonProgressView).let { typedArray ->
            try {
                val rows = typedArray.getIntOrThrow(AppResources.styleable.SkeletonProgressView_skeletonProgressRows)
                val columns = typedArray.getIntOrThrow(AppResources.styleable.SkeletonProgressView_skeletonProgressColumns)
                val layout = typedArray.getResourceIdOrThrow(AppResources.styleable.SkeletonProgressView_skeletonProgressLayout)
                setupViews(rows, columns, layout)
            } catch (e: IllegalArgumentException) {
                Logger2.logWarning("RecipeProgressView started without skeleton because some parameter was not set.")
                setupGenericProgressView()
            } finally {
                typedArray.recycle()
            }
        }
    }

    private fun setupViews(rows: Int, columns: Int, layout: Int) {
        // Example: with 2 rows and 3 columns there are 6 items; indices 0 and 3 start new rows, so
        // each row holds three. A zero or negative product adds nothing.
        repeat(rows * columns) { index ->
            if (isNewRowRequired(index, columns))
                addView(createRow(columns))

            (children.last() as ViewGroup).addView(createItem(layout))
        }
    }

    private fun isNewRowRequired(index: Int, columns: Int) = index % columns == 0

    private fun createRow(columns: Int) = LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        // Each item has weight 1, so the items in a full row share its width equally.
        weightSum = columns.toFloat()
    }

    private fun createItem(layout: Int) = ShimmerFrameLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        setShimmer(ProgressShimmer.build(context, attrs))
        addView(View.inflate(this.context, layout, null))
    }

    private fun setupGenericProgressView() {
        addView(
            ProgressView(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        )
    }
}
