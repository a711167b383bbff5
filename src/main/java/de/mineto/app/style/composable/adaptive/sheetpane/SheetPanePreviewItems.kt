package de.mineto.app.style.composable.adaptive.sheetpane

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.topbar.TransparentTopBar

/** The top bar the expanded sheet pane layout is previewed with: a title and its actions. */
@Composable
internal fun ExpandedTopBar(title: String, actionContent: @Composable RowScope.() -> Unit, modifier: Modifier = Modifier) =
    TransparentTopBar(title = title, onNavigationIconClick = {}, modifier = modifier, actions = actionContent)

/** A list row with a title and a description, as shown in the sheet pane's preview. */
@Composable
internal fun ListLazyItem(title: String, description: String, modifier: Modifier = Modifier) =
    Column(modifier = modifier.padding(Dimensions.Spacing.SM_2)) {
        Text(text = title, style = Headline.H3.mato)
        Text(text = description, style = Body.B1.regular)
    }
