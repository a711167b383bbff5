/*
 * Builds one toggle entry row. The switch is shown only when the entry has a switch model, and the
 * info icon is shown only when a click handler is given. Clicking the icon passes the entry's
 * category to that handler.
 */
package app.section

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.aria.AriaLabels
import res.LayoutRes
import app.consent3.ViewIdRes
import app.util.InflaterProvider
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.UCToggle
import ui.icons.IconProvider
import ui.theme.ThemeData

fun createToggleEntry(
    context: Context,
    parent: ViewGroup,
    theme: ThemeData,
    toggleEntryPM: ToggleEntryPM,
    clickHandler: ((entryId: String) -> Unit)?,
    ariaLabels: AriaLabels,
): View {
    val rootView = InflaterProvider.getInflater(context).inflate(
        LayoutRes.toggleEntry,
        parent, false
    )
    val toggle: UCToggle = rootView.findViewById(ViewIdRes.toggleEntrySwitch)
    val textLabel: UCTextView = rootView.findViewById(ViewIdRes.toggleEntryLabel)
    val moreInformationIcon: UCImageView = rootView.findViewById(ViewIdRes.toggleEntryInfoIcon)

    // The run branch executes only when switchModel is null. The let block ends in an assignment
    // that yields Unit, which is not null, so the two branches never both run.
    toggleEntryPM.switchModel?.let { switchUIModel ->
        toggle.u(theme)
        toggle.t(switchUIModel)
        toggle.visibility = View.VISIBLE;
    } ?: run {
        toggle.visibility = View.GONE;
    }

    textLabel.text = toggleEntryPM.label;
    textLabel.contentDescription = toggleEntryPM.label
    // Marks the label as the accessibility label of the info icon.
    textLabel.setLabelFor(moreInformationIcon.getId());
    UCTextView.p(textLabel, theme, false, false, false, false, 30, null);

    moreInformationIcon.visibility = if(clickHandler != null) View.VISIBLE else View.GONE
    moreInformationIcon.contentDescription = ariaLabels.moreInformation;
    // The listener is set even when clickHandler is null. In that case the icon is GONE and
    // onEntryClick does nothing.
    moreInformationIcon.setOnClickListener { view ->
        onEntryClick(clickHandler, toggleEntryPM, view);
    }

    // A null icon skips tinting and is handed to setImageDrawable as is.
    val infoIcon = IconProvider.getMoreInformationIcon(context)
    infoIcon?.let { IconProvider.applyThemeTint(infoIcon, theme) };
    moreInformationIcon.setImageDrawable(infoIcon)

    return rootView;
}

private fun onEntryClick(clickHandler: ((entryId: String) -> Unit)?, toggleEntryPM: ToggleEntryPM, view: View) {
    // The handler receives the entry's category, not its label.
    clickHandler?.invoke(toggleEntryPM.category)
}
