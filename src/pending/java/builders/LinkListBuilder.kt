/*
 * Appends the view model's legal links as one grouped block. Each link becomes a clickable text
 * view that passes that link to viewModel.onLinkClick. ButtonFactory.buildButtonGroup arranges
 * these views and receives the link group spacing as its last argument. The block is inset by the
 * default margin on both sides and has its own top and bottom margins.
 */
package builders

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.usercentrics.sdk.ui.components.UCTextView
import consent.ui.layer.ConsentViewModel
import model.LegalLink
import app.consent3.Dimens
import ui.theme.ThemeData
import util.setTopPadding
import widgets.ButtonFactory

fun LinearLayoutCompat.addLinks(
    theme: ThemeData,
    viewModel: ConsentViewModel
) {
    // Null links add nothing at all.
    val links = viewModel.legalLinks ?: return

    val minDistance = resources.getDimensionPixelOffset(Dimens.linkMinDistance)
    val paddingBottom = resources.getDimensionPixelOffset(Dimens.linkGroupSpacing)
    val views = links.map {
        // Each link view gets linkMinDistance as its top padding, which keeps consecutive links
        // apart.
        createLinkView(this, it, minDistance, theme, viewModel)
    }
    val viewGroup = ButtonFactory.buildButtonGroup(context, views, paddingBottom)
    val paramsVC = LinearLayoutCompat.LayoutParams(
        /*width */ ViewGroup.LayoutParams.MATCH_PARENT,
        /*height*/ ViewGroup.LayoutParams.WRAP_CONTENT
    )
    val marginStart = resources.getDimensionPixelOffset(Dimens.defaultMargin)
    paramsVC.marginStart = marginStart
    paramsVC.topMargin = resources.getDimensionPixelOffset(Dimens.linksTopMargin)
    paramsVC.marginEnd = marginStart
    paramsVC.bottomMargin = resources.getDimensionPixelOffset(Dimens.linksBottomMargin)
    addView(viewGroup, paramsVC)
}

private fun createLinkView(
    container: LinearLayoutCompat,
    link: LegalLink,
    topMargin: Int,
    t: ThemeData,
    viewModel: ConsentViewModel,
): UCTextView {
    val textView = UCTextView(container.context).apply {
        text = link.text
        setTopPadding(this, topMargin)
        p(t, false, true, false, true)
        setOnClickListener {
            linkOnClick(viewModel, link, it)
        }
        // style is read with a safe call. A style text color, when present, is set after the theme
        // call on p, so it takes precedence.
        viewModel.style?.textColor?.let { textColor ->
            setTextColor(textColor.toInt())
        }
    }
    return textView
}

private fun linkOnClick(viewModel: ConsentViewModel, link: LegalLink, it: View) {
    viewModel.onLinkClick(link)
}
