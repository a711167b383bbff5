/*
 * Draws a table column heading as text in the H5 Roboto headline style, applying the caller's
 * modifier unchanged.
 */
package dratatec.table

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.theme.text.Headline

@Composable
fun DrataTecInfoTableHeaderCell(text: String, modifier: Modifier = Modifier) = Text(
    text,
    modifier,
    style = Headline.H5.roboto
)
