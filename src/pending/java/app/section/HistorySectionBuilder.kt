/*
 * Builds a history section view from a CookieSection. The shared section layout is inflated, its
 * title is set and its subtitle hidden, and a table is inflated and placed into the section's
 * flexbox. The table's header row gets a rounded, bordered background and the section's two column
 * headings. Then one inflated row per entry in rows is appended in list order, each with its own
 * border, an enabled or disabled icon, and the row's title and description in its two columns.
 */
package app.section

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import res.LayoutRes
import app.consent3.ViewIdRes
import app.util.InflaterProvider
import app.util.toPixels
import com.google.android.flexbox.FlexboxLayout
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCTextView
import ui.icons.IconProvider
import ui.theme.ThemeData

private fun addHistoryRow(context: Context, tab: TableLayout, theme: ThemeData, CookieSection: CookieSection, row: CookieRow) {
    // The row is not attached here; tab.addView at the end adds it once its icon and columns are
    // filled in.
    val rowView = InflaterProvider.getInflater(context).inflate(
        LayoutRes.historyRow, tab, false);

    // A new drawable is built for every row, so no two rows share one. Its transparent fill leaves
    // only the border visible.
    val backgroundShape = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(Color.TRANSPARENT)
        cornerRadius = toPixels(2, context).toFloat()
        setStroke(toPixels(1, context), theme.colorPalette.tabsBorderColor)
    }
    // A negative top inset extends the drawn border above the row's top edge, so it overlaps
    // whatever sits directly above the row.
    val inset = toPixels(-2, context)
    val insetDrawable = InsetDrawable(backgroundShape, 0, inset, 0, 0)
    rowView.background = insetDrawable
    val rowIcon: UCImageView = rowView.findViewById(ViewIdRes.historyRowIcon)
    // The icon depends only on row.isEnabled: true gives the enabled icon, false the disabled one.
    val iconDrawable = if(row.isEnabled) IconProvider.getEnabledIcon(context) else IconProvider.getDisabledIcon(context)

    rowIcon.setImageDrawable(iconDrawable)
    rowIcon.k(theme)

    val rowFirstColumn: UCTextView = rowView.findViewById(ViewIdRes.historyRowFirstColumn)
    rowFirstColumn.text = row.title
    UCTextView.l(rowFirstColumn, theme, false, false, false, 14, null)

    val rowSecondColumn: UCTextView = rowView.findViewById(ViewIdRes.historyRowSecondColumn)
    rowSecondColumn.text = row.description
    UCTextView.l(rowSecondColumn, theme, false, false, false, 14, null)

    tab.addView(rowView)
}

fun createHistorySection(
    context: Context,
    parent: ViewGroup,
    theme: ThemeData,
    historySectionPM: CookieSection,
): View {
    val colorPal = theme.colorPalette
    val rootView =
        InflaterProvider.getInflater(context).inflate(LayoutRes.section, parent, false)

    val textSectionTitle: UCTextView = rootView.findViewById(ViewIdRes.sectionTitle)
    textSectionTitle.text = historySectionPM.title
    UCTextView.p(textSectionTitle, theme, false, false, true, false, 22, null)


    val textSectionSubtitle: UCTextView = rootView.findViewById(ViewIdRes.sectionSubtitle)
    textSectionSubtitle.visibility = View.GONE

    val textSectionLines: FlexboxLayout = rootView.findViewById(ViewIdRes.sectionLines);


    // The table takes its layout params from parent, but it is added to the section's flexbox
    // rather than to parent.
    val tab = InflaterProvider.getInflater(context).inflate(LayoutRes.historyTable, parent, false) as TableLayout


    val tabFirstRow = tab.findViewById<View>(ViewIdRes.historyHeaderRow)
    val tabFirstColumn = tab.findViewById<UCTextView>(ViewIdRes.historyHeaderFirstColumn);
    val tabSecondColumn = tab.findViewById<UCTextView>(ViewIdRes.historyHeaderSecondColumn);

    val backgroundShape = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = toPixels(2, context).toFloat()
        setStroke(toPixels(1, context), colorPal.tabsBorderColor)
        // The header is filled only when the palette has a layerBackgroundColor. Otherwise it
        // shows just its border.
        colorPal.layerBackgroundColor?.let { bkp ->
            setColor(bkp)
        }
    }
    tabFirstRow.setBackground(backgroundShape)

    tabFirstColumn.text = historySectionPM.firstColumn
    tabSecondColumn.text = historySectionPM.secondColumn


    UCTextView.l(tabFirstColumn, theme, false, false, false, 14, null)
    UCTextView.l(tabSecondColumn, theme, false, false, false, 14, null)

    // Rows are appended after the header in list order. An empty rows list leaves a table with
    // only its header row.
    historySectionPM.rows.forEach(
        { r -> addHistoryRow(context, tab, theme, historySectionPM, r)})



    textSectionLines.addView(tab);



    return rootView
}
