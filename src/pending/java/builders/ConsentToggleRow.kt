/*
 * Appends a centered horizontal row holding a toggle and its label, but only when the view model
 * has a dock. Toggle changes are reported to viewModel.onToggleChanged. Tapping the label calls
 * toggle() on the toggle view. The row is inset by the default margin on both sides and by the
 * toggle-row margin above and below.
 */
package builders

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.UCToggle
import consent.ui.layer.ConsentViewModel
import app.consent3.Dimens
import ui.theme.ThemeData

fun LinearLayoutCompat.addConsentToggle(
    theme: ThemeData,
    viewModel: ConsentViewModel,
) {
    // Without a dock nothing is added, so the container gets no row at all.
    val dock = viewModel.dock ?: return

    // Toggle Row
    val toggleRow = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
        gravity = Gravity.CENTER
    }

    // Toggle View
    val toggleView = UCToggle(context).apply {
        u(theme)
        // The starting state is read from the dock, so a rebuilt row shows the model's current
        // state.
        currentState = dock.toggleState
        setListener {
            viewModel.onToggleChanged(it)
        }
    }

    val toggleLabel = UCTextView(context).apply {
        l(theme)
        text = dock.label
        setOnClickListener {
            // The label forwards its clicks to the toggle, which widens the area that switches it.
            toggleOnClick(toggleView, it)
        }
    }
    toggleRow.addView(toggleView)

    // Label
    val labelParams = LinearLayoutCompat.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        100f
    ).apply {

        // With weight 100 and MATCH_PARENT width, the label fills the space beside the toggle.
        // Only its start side gets a margin, which separates it from the toggle.
        marginStart = this@addConsentToggle.resources.getDimensionPixelOffset(Dimens.toggleLabelMargin)
        marginEnd = 0
    }
    toggleRow.addView(toggleLabel, labelParams)

    // Container Row
    val rowParams = LinearLayoutCompat.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    val marginStart = resources.getDimensionPixelOffset(Dimens.defaultMargin)
    val marginVertical = resources.getDimensionPixelOffset(Dimens.toggleRowMargin)
    rowParams.marginStart = marginStart
    rowParams.marginEnd = marginStart
    rowParams.topMargin = marginVertical
    rowParams.bottomMargin = marginVertical
    addView(toggleRow, rowParams)
}

private fun toggleOnClick(toggleView: UCToggle, it: View) {
    toggleView.toggle()
}
