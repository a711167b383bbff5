/*
 * Turns the view model's content into a vertical stack of views. addCards parses the content into
 * items and walks them in order: each section title becomes a themed text view, each card model
 * becomes an expandable card, and controller-id items add nothing. Both helpers receive the
 * default margin resource and the caller's marginEnd. The expanded-card listener is handed
 * unchanged to every card.
 */
package builders

import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import app.section.CardItem
import app.section.CardPM
import app.section.CardView2
import app.section.ControllerIdPM
import app.section.SectionTitlePM
import app.consent.action.ThemedTextView
import consent.ui.layer.ConsentViewModel
import app.consent3.Dimens
import ui.theme.ThemeData

private fun addExpandableCard(
    container: LinearLayoutCompat,
    theme: ThemeData,
    marginStart: Int,
    marginEnd: Int,
    onExpandedCardListener: (view: Any, value: Any?) -> Unit,
    isLast: Boolean,
    cardPM: CardPM
) {
    val cardView = CardView2(container.context).apply {
        applyTheme(theme)
        bind(theme, cardPM, false, null, null)
        setOnExpandedListener(onExpandedCardListener)
    }
    val paramsCard = LinearLayoutCompat.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // The last parsed item gets marginStart as its bottom margin and every other card gets
    // marginEnd. For example, with marginStart 16 and marginEnd 8, the final card ends with a 16px
    // gap and earlier cards with 8px.
    val sixteen = if (isLast) marginStart else marginEnd
    paramsCard.marginStart = marginStart
    // Both horizontal margins use marginStart, so the marginEnd parameter only sets vertical
    // spacing here.
    paramsCard.marginEnd = marginStart
    paramsCard.topMargin = marginEnd
    paramsCard.bottomMargin = sixteen
    container.addView(cardView, paramsCard)
}

fun LinearLayoutCompat.addCards(
    marginEnd: Int,
    theme: ThemeData,
    viewModel: ConsentViewModel,
    onExpandedCardListener: (view: Any, value: Any?) -> Unit,
) {

    val marginStart = resources.getDimensionPixelOffset(Dimens.defaultMargin)

    // Without content, nothing is added.
    val contentData = viewModel.content ?: return
    val parsedArray = CardItem.parse(contentData)
    // isLast compares against parsedArray.lastIndex, so when the final item is a title or a
    // controller id, no card gets the end-of-list bottom margin.
    parsedArray.forEachIndexed { index, cardItem ->

        when (cardItem) {
            is SectionTitlePM ->
                addTextCard(this, theme, marginStart, marginEnd, cardItem)
            is CardPM ->
                addExpandableCard(
                    container = this,
                    theme = theme,
                    marginStart = marginStart,
                    marginEnd = marginEnd,
                    onExpandedCardListener = onExpandedCardListener,
                    isLast = index == parsedArray.lastIndex,
                    cardPM = cardItem,
                )

            is ControllerIdPM ->
                Unit
        }
    }
}

private fun addTextCard(container: LinearLayoutCompat,
                        theme: ThemeData,
                        marginStart: Int,
                        marginEnd: Int,
                        sectionTitlePM: SectionTitlePM) {
    val themedTextView = ThemedTextView(container.context).apply {
        // Spacing is applied as inner padding, with marginStart on both sides and marginEnd above
        // and below.
        setPaddingRelative(marginStart, marginEnd, marginStart, marginEnd)
        applyTheme(theme)
        bindModel(sectionTitlePM)
    }
    container.addView(
        themedTextView,
        LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    )
}
