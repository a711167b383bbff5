/*
 * Renders consent entries as Compose UI: each entry can show a title, a switch reflecting its
 * accepted state, a description and, on demand, a collapsible block of rich legal content.
 * ConsentLegalText chooses between a single description-only view and a list of switch rows, and
 * LegalTextDescription holds the saveable expanded flag. LegalContent sends each RichTextElement
 * to a matching renderer, and the list renderers call LegalContent again for their children, so
 * nested lists are drawn recursively. Link taps only pass the href string to
 * ConsentActions.onOpenUrl, and switch changes go to onConsentToggled.
 */
package app.consent.legaltext

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.bonus.consent.CalroTor
import app.bonus.consent.CalroTorCompound
import app.bonus.consent.CalroTorLegalText.RichTextElement
import app.consent.R
import consent.ConsentActions
import consent.ConsentState
import app.consent4.UpdateMode
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.switch_.PrimarySwitch
import de.mineto.app.style.composable.view.switch_.SwitchBehaviour

@Composable
internal fun ConsentLegalText(
    state: ConsentState.Content,
    actions: ConsentActions,
    modifier: Modifier = Modifier,
) {
    // In this mode only the first entry is rendered, with no title or switch; first() throws on an
    // empty list, so this branch needs at least one entry.
    if (state.showOnlyPersonalizationConsent) {
        LegalTextDescription(
            consent = state.personalizationConsentsList.first(),
            actions = actions,
            modifier = modifier,
        )
    } else {
        // The forcing flag is the same for every entry: it is true when either the current or the
        // failed update mode is AcceptAllMode, and then every switch is drawn checked.
        state.personalizationConsentsList.forEach { consent ->
            val switchStatesActiveByBackButtonHandler = state.currentUpdateMode == UpdateMode.AcceptAllMode || state.failedUpdateMode == UpdateMode.AcceptAllMode
            LegalText(
                consent = consent,
                isSwitchActive = switchStatesActiveByBackButtonHandler,
                actions = actions,
                modifier = modifier,
            )
        }
    }
}

@Composable
private fun LegalText(
    consent: CalroTorCompound,
    isSwitchActive: Boolean,
    actions: ConsentActions,
    modifier: Modifier = Modifier,
) {
    // A consent whose state is not ACCEPTED still shows as checked when isSwitchActive is true;
    // only both being false gives an unchecked switch.
    val isChecked = (consent.consent.state == CalroTor.State.ACCEPTED) || isSwitchActive
    Column(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimensions.Spacing.SM_2),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all remaining row width, which keeps the switch at the
            // end of the row.
            BoldText(
                text = RichTextElement.Bold(consent.consent.details.title),
                modifier = Modifier.padding(vertical = Dimensions.Spacing.SM_1).weight(1f),
            )
            // The callback passes only the consent to onConsentToggled; the checked look comes
            // from isChecked, so it changes only when a new state arrives.
            PrimarySwitch(
                modifier = Modifier.padding(start = Dimensions.Spacing.SM_3),
                onCheckedChange = { isToggled -> actions.onConsentToggled(consent) },
                behaviour = SwitchBehaviour.Static(isChecked),
            )
        }
        LegalTextDescription(consent = consent, actions = actions)
    }
}

@Composable
internal fun LegalTextDescription(
    consent: CalroTorCompound,
    actions: ConsentActions,
    modifier: Modifier = Modifier,
) {
    // animateContentSize animates the height change when the legal block is expanded or collapsed.
    Column(modifier = modifier.animateContentSize()) {
        // Starts collapsed, and rememberSaveable keeps the flag across configuration changes.
        var expanded by rememberSaveable { mutableStateOf(false) }
        RegularText(
            text = RichTextElement.Text(consent.consent.details.description),
            modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_2),
        )
        // The expand/collapse link is only offered when there is legal content to show.
        if (consent.legalText?.contentItems != null) {
            // The link label switches between the "less" and "more" strings as the flag flips.
            DefaultTextLink(
                text = stringResource(if (expanded) R.string.less else R.string.more),
                onClick = { expanded = !expanded },
                modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_0_5),
            )
        }
        // The closing SM_2 spacer is added whenever the block is expanded, even if contentItems
        // turns out to be null.
        if (expanded) {
            consent.legalText?.contentItems?.let { contentItems ->
                contentItems.forEachIndexed { index, element ->
                    LegalContent(element = element, actions = actions, modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_2))
                    // Spacers go only between items, so three items get two SM_1 gaps.
                    if (index < contentItems.lastIndex) {
                        VerticalSpacer(Dimensions.Spacing.SM_1)
                    }
                }
            }
            VerticalSpacer(Dimensions.Spacing.SM_2)
        }
    }
}

@Composable
private fun LegalContent(
    element: RichTextElement,
    actions: ConsentActions,
    modifier: Modifier = Modifier,
) {
    // Each element kind maps to exactly one renderer; the list kinds route back here for their
    // children.
    when (element) {
        is RichTextElement.Link -> Link(link = element, actions = actions, modifier = modifier)
        is RichTextElement.Text -> RegularText(text = element, modifier = modifier)
        is RichTextElement.Bold -> BoldText(text = element, modifier = modifier)
        is RichTextElement.Heading -> Heading(heading = element, modifier = modifier)
        is RichTextElement.Paragraph -> Paragraph(paragraph = element, actions = actions, modifier = modifier)
        is RichTextElement.OrderedList -> OrderedList(list = element, actions = actions, modifier = modifier)
        is RichTextElement.UnorderedList -> UnorderedList(list = element, actions = actions, modifier = modifier)
    }
}

@Composable
private fun Heading(heading: RichTextElement.Heading, modifier: Modifier = Modifier) {
    // The index is zero-based, so a heading with index 0 renders as "(1) " followed by its
    // content.
    Text(
        text = "(${heading.index + 1}) ${heading.content}",
        modifier = modifier,
        style = Headline.H5.roboto,
    )
}

@Composable
private fun BoldText(text: RichTextElement.Bold, modifier: Modifier = Modifier) {
    Text(
        text = text.content,
        modifier = modifier,
        fontWeight = FontWeight.Bold,
        style = Body.B1.regular,
    )
}

@Composable
private fun RegularText(text: RichTextElement.Text, modifier: Modifier = Modifier) {
    Text(
        text = text.content,
        modifier = modifier,
        style = Body.B1.regular,
    )
}

@Composable
private fun Link(link: RichTextElement.Link, actions: ConsentActions, modifier: Modifier = Modifier) {
    // Rebuilt only when the link text changes, and reused otherwise when it recomposes.
    val linkText = remember(link.content) { AnnotatedString(link.content) }
    // The whole text is one link, so a tap at any offset opens link.href.
    ClickableText(
        text = linkText,
        modifier = modifier,
        style = Body.B1.regularPrimary,
        onClick = { offset -> actions.onOpenUrl(link.href) },
    )
}

@Composable
private fun Paragraph(paragraph: RichTextElement.Paragraph, actions: ConsentActions, modifier: Modifier = Modifier) {
    // Keyed on the paragraph, so the annotated string is rebuilt only when the paragraph changes.
    val text = remember(paragraph) {
        buildAnnotatedString {
            // The paragraph style applies to the whole block, while each child adds its own span
            // style inside it.
            withStyle(Body.B1.regular.toParagraphStyle()) {
                // Children are joined by single spaces, e.g. Text "See" then Link "terms" gives
                // "See terms"; list and paragraph children add no text of their own.
                paragraph.content.forEachIndexed { index, element ->
                    when (element) {
                        is RichTextElement.Link -> {
                            // The link target is stored as an annotation and resolved on click.
                            pushStringAnnotation(tag = "HyperAction", annotation = element.href)
                            withStyle(Body.B1.regularPrimary.toSpanStyle()) { append(element.content) }
                            // pop closes the annotation pushed above, so text appended afterwards
                            // falls outside the link range.
                            pop()
                        }
                        is RichTextElement.Text -> withStyle(Body.B1.regular.toSpanStyle()) { append(element.content) }
                        is RichTextElement.Bold -> withStyle(Body.B1.regular.toSpanStyle().copy(fontWeight = FontWeight.Bold)) { append(element.content) }
                        is RichTextElement.Heading -> withStyle(Headline.H5.roboto.toSpanStyle()) { append(element.content) }
                        else -> Unit
                    }
                    if (index < paragraph.content.lastIndex) {
                        append(" ")
                    }
                }
            }
        }
    }
    // A tap looks for a HyperAction annotation covering the tapped character offset; taps on plain
    // text find none and do nothing.
    ClickableText(
        text = text,
        modifier = modifier,
        onClick = { offset ->
            text.getStringAnnotations(tag = "HyperAction", start = offset, end = offset).firstOrNull()?.let {
                actions.onOpenUrl(it.item)
            }
        },
    )
}

@Composable
private fun OrderedList(list: RichTextElement.OrderedList, actions: ConsentActions, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
    ) {
        // Numbers come from the position among all items, nested lists included, e.g. Text,
        // UnorderedList, Text render as "1.", a tab, then "3.".
        list.content.forEachIndexed { index, element ->
            Row(modifier = Modifier) {
                // Nested lists are indented instead of numbered.
                RegularText(text = RichTextElement.Text(if (element.isList) "\t" else "${index + 1}. "))
                // Children get no modifier, so the list's padding applies only to the outer
                // column.
                LegalContent(element, actions)
            }
        }
    }
}

@Composable
private fun UnorderedList(list: RichTextElement.UnorderedList, actions: ConsentActions, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
    ) {
        // Every non-list item gets the same bullet prefix, in its own Row beside the content.
        list.content.forEach { element ->
            Row(modifier = Modifier) {
                // Nested lists are indented instead of bulleted.
                RegularText(text = RichTextElement.Text(if (element.isList) "\t" else "• "))
                // A nested list recurses through LegalContent and renders inside this row after
                // the tab indent.
                LegalContent(element, actions)
            }
        }
    }
}
