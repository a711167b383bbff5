/*
 * Builds a generic text section. The title and subtitle are shown only when they are non-null and
 * not blank; otherwise they are hidden. The section's flexbox then receives an optional link view
 * first, followed by one bordered text view per entry in lines, in list order.
 */
package app.section

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import res.LayoutRes
import app.consent3.ViewIdRes
import app.links.TextLinksView
import app.util.InflaterProvider
import app.util.toPixels
import com.google.android.flexbox.FlexboxLayout
import com.usercentrics.sdk.ui.components.UCTextView
import ui.theme.ThemeData

fun createTextSection(
    context: Context,
    parent: ViewGroup,
    theme: ThemeData,
    textSectionPM: SectionItem,
): View {
    val colorPal = theme.colorPalette
    val rootView =
        InflaterProvider.getInflater(context).inflate(LayoutRes.section, parent, false)

    val textSectionTitle: UCTextView = rootView.findViewById(ViewIdRes.sectionTitle)
    val title = textSectionPM.title
    // A title made only of whitespace counts as absent: for example, "  " hides the title view.
    if (title != null && title.isNotBlank()) {
        textSectionTitle.text = title
        UCTextView.l(textSectionTitle, theme, false, false, true, 6, null)
    } else {
        textSectionTitle.visibility = View.GONE
    }

    val textSectionSubtitle: UCTextView = rootView.findViewById(ViewIdRes.sectionSubtitle)
    val subtitle = textSectionPM.subtitle
    if (subtitle != null && subtitle.isNotBlank()) {
        // Visibility is set in both branches, so the result does not depend on the layout's
        // default.
        textSectionSubtitle.visibility = View.VISIBLE
        textSectionSubtitle.text = subtitle
        UCTextView.l(textSectionSubtitle, theme, false, false, false, 14, null)
    } else {
        textSectionSubtitle.visibility = View.GONE
    }

    val textSectionLines: FlexboxLayout = rootView.findViewById(ViewIdRes.sectionLines);

    // The link view is added before any lines, so it always appears first in the flexbox.
    textSectionPM.link?.let { link ->
        val textLinksView = TextLinksView(context);
        textLinksView.applyTheme(theme)
        textLinksView.setLink(link)
        textSectionLines.addView(textLinksView);
    }



    textSectionPM.lines.forEach { t ->
        val line = InflaterProvider.getInflater(context).inflate(LayoutRes.sectionLine, textSectionLines, false) as UCTextView
        line.text = t
        // Each line gets a new drawable rather than sharing one between views. The fill color is
        // applied only when layerBackgroundColor is non-null; otherwise only the border is drawn.
        val backgroundShape = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = toPixels(2, context).toFloat()
            setStroke(toPixels(1, context), colorPal.tabsBorderColor)
            colorPal.layerBackgroundColor?.let { bkp ->
                setColor(bkp)
            }
        }
        line.setBackground(backgroundShape)
        UCTextView.l(line, theme, false, false, false, 14, null)
        textSectionLines.addView(line);

    }
    return rootView
}
