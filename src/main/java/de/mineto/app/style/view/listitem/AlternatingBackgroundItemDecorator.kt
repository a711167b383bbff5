package de.mineto.app.style.view.listitem

import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.style.R.color
import de.mineto.app.style.R.drawable

/**
 * The decorator that changes the background for adjacent list items.
 *
 * @param offset the number of items at the start whose background is left unchanged
 */
public class AlternatingBackgroundItemDecorator(
  private val offset: Int = 0,
) : RecyclerView.ItemDecoration() {

  public override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    // The default implementation leaves outRect at zero, so this decorator adds no spacing and
    // only restyles item backgrounds.
    super.getItemOffsets(outRect, view, parent, state)
    val position = parent.getChildAdapterPosition(view)
    // Items before offset are not touched here.
    if (position >= offset) {
      // Every other item after the offset gets the table background, the rest plain white.
      if ((position - offset) % 2 == 0) {
        // With offset 2, positions 2, 4 and 6 get the rounded table drawable, and positions 3, 5
        // and 7 get white.
        view.setBackground(
            ContextCompat.getDrawable(
                view.context,
                drawable.bg_radius_s_table_background
            )
        )
      } else {
        view.setBackgroundColor(
            ContextCompat.getColor(
                view.context,
                color.white
            )
        )
      }
    }
  }
}
