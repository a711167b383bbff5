/*
 * Holds a ControllerIdView row, themed once at creation, and binds a ControllerIdPM to it. Its
 * vertical spacing uses the controller-id dimensions and always treats the row as the last one.
 */
package app.ui.cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.consent.action.ControllerIdView
import app.consent3.Dimens
import app.section.ControllerIdPM
import app.util.TextUtils2
import ui.theme.ThemeData

class ControllerIdViewHolder(
    theme: ThemeData,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Construction throws a ClassCastException unless itemView is a ControllerIdView;
     * CardListAdapter's onCreateViewHolder supplies one.
     */
    private val controllerIdView = itemView as ControllerIdView

    init {
        controllerIdView.applyTheme(theme)
        // This spacing uses the controller-id dimensions. Every bind applies the same
        // controller-id dimensions again.
        TextUtils2.applyVerticalSpacing(
            textView = controllerIdView,
            top = itemView.resources.getDimension(Dimens.controllerIdSpacingTop).toInt(),
            bottom = itemView.resources.getDimension(Dimens.controllerIdSpacingBottom).toInt(),
            isLast = true
        )
    }

    fun bind(model: ControllerIdPM) {
        controllerIdView.bind(model)
        // isLast is fixed to true here, unlike the card holder, which takes it from the position.
        TextUtils2.applyVerticalSpacing(
            textView = controllerIdView,
            top = itemView.resources.getDimension(Dimens.controllerIdSpacingTop).toInt(),
            bottom = itemView.resources.getDimension(Dimens.controllerIdSpacingBottom).toInt(),
            isLast = true
        )
    }
}
