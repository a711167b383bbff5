/*
 * Lays out the view model's sections as stacked horizontal rows of equal-width buttons, one button
 * per service item. Each click reports that item's serviceId to onServiceClick. Row spacing
 * depends on each row's position and on whether the view model has a dock or a footer. Those must
 * therefore be set before this runs.
 */
package builders

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.usercentrics.sdk.ui.components.UCButton
import app.consent.action.ServiceItemModel
import consent.ui.layer.ConsentViewModel
import app.consent3.Dimens
import util.dpToPx

/** Adds one row of buttons for each entry of the view model's sections. */
fun LinearLayoutCompat.addSections(
    viewModel: ConsentViewModel,
) {
    val marginStart = resources.getDimensionPixelOffset(Dimens.defaultMargin)
    // buttonSpacing serves both as the gap between buttons in a row and as the gap between rows.
    val marginEnd = resources.getDimensionPixelOffset(Dimens.buttonSpacing)

    // An empty sections list adds no rows.
    viewModel.sections.forEachIndexed { index, sectionList ->
        addSectionRow(
            container = this,
            viewModel = viewModel,
            marginStart = marginStart,
            marginEnd = marginEnd,
            sectionList = sectionList,
            isFirst = index == 0,
            isLast = index == viewModel.sections.lastIndex
        )
    }
}

private fun addSectionRow(
    container: LinearLayoutCompat,
    viewModel: ConsentViewModel,
    marginStart: Int,
    marginEnd: Int,
    sectionList: List<ServiceItemModel>,
    isFirst: Boolean,
    isLast: Boolean
) {
    val rowLayout = LinearLayoutCompat(container.context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
    }

    sectionList.forEachIndexed { index, serviceItem ->
        val button = createServiceButton(
            container = container,
            context = container.context,
            viewModel = viewModel,
            serviceItem = serviceItem
        )

        // Width 0 with weight 1 shares the row evenly. For example, three buttons in a 300px row
        // with 8px spacing leave 284px, about 94px each.
        val buttonParams = LinearLayoutCompat.LayoutParams(
            /*width=*/ 0,
            /*height=*/ ViewGroup.LayoutParams.MATCH_PARENT,
            /*weight=*/ 1f
        )
        // Only buttons after the first get a start gap, so the row's first button stays flush with
        // the row edge.
        buttonParams.marginStart = if (index == 0) 0 else marginEnd
        buttonParams.marginEnd = 0
        rowLayout.addView(button, buttonParams)
    }

    // Margins around the row
    val rowParams = LinearLayoutCompat.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // The first row gets 0 when a dock exists and the default margin otherwise. Later rows get
    // buttonSpacing.
    val topMargin = when {
        isFirst && viewModel.dock != null -> 0
        isFirst -> marginStart
        else -> marginEnd
    }
    // hasToggle is derived from footer, not from dock.
    val hasToggle = viewModel.footer != null
    // Only the last row gets a bottom margin: footerSpacing when a footer exists, otherwise the
    // default margin.
    val bottomMargin = when {
        isLast && hasToggle -> container.resources.getDimensionPixelOffset(Dimens.footerSpacing)
        isLast -> container.resources.getDimensionPixelOffset(Dimens.defaultMargin)
        else -> 0
    }
    rowParams.marginStart = marginStart
    rowParams.marginEnd = marginStart
    rowParams.topMargin = topMargin
    rowParams.bottomMargin = bottomMargin
    container.addView(rowLayout, rowParams)
}

private fun createServiceButton(
    container: LinearLayoutCompat,
    context: Context,
    viewModel: ConsentViewModel,
    serviceItem: ServiceItemModel
): UCButton =
    UCButton(context).apply {
        k(serviceItem) {
            viewModel.onServiceClick(serviceItem.serviceId)
        }
        // Every button is at least 50dp tall, whatever its content.
        minimumHeight = dpToPx(50, context)
    }
