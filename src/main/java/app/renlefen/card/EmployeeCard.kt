/*
 * Renders a single card for one public code, built as a vertical stack inside a Material 3 card. A
 * leading icon sits on top. Below it is a row with a label at the start edge and, at the end edge,
 * the formatted code plus a close button. A divider follows, then a footer line of text with a
 * check icon. The composable holds no state of its own. The only outward path is the remove
 * callback, which runs when the close button is tapped.
 */
package app.renlefen.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import ui.resources.DrawableIds
import ui.resources.RenleFenStrings

/**
 * Stateless: the caller keeps whatever list or state the card belongs to and must remove it in
 * response to onRemoveAction, which is passed directly as the IconButton's onClick. The card
 * itself changes nothing on a tap. The modifier parameter is applied only to the outer Card. Every
 * inner element starts from a fresh Modifier, so caller-supplied size or padding affects the card
 * as a whole and never its children.
 */
@Composable
fun EmployeeCard(
    publicCodeDigits: String,
    onRemoveAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Resolves the publicCode string resource with publicCodeDigits as its single format argument,
    // so the digits are inserted wherever that resource places its placeholder. For a format with
    // one placeholder and digits "4821", the result is that format text with "4821" substituted.
    // An empty digits string still yields the surrounding format text. The resource is resolved on
    // each composition, so it follows the current locale and configuration.
    val formattedPublicCodeDigits = stringResource(
        RenleFenStrings.publicCode,
        publicCodeDigits
    )

    // The Column pads only top and bottom, so each child sets its own start padding of SM_2 to
    // share one left edge. In the middle Box, the label and the code row are both children of the
    // same Box: one is aligned CenterStart and the other CenterEnd, so they are positioned
    // independently rather than measured against each other. The code row has no end inset of its
    // own; the IconButton's SM_0_5 padding on both sides spaces it from the card edge. In the
    // footer Row, weight(1f) gives the text all width left after the check icon, so longer text
    // wraps and the icon stays at the end edge.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Spacing.SM_1),
        elevation = CardDefaults.cardElevation(
            defaultElevation = Dimensions.Elevation.SM_2
        ),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Dimensions.Spacing.SM_2,
                        bottom = Dimensions.Spacing.SM_2
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Image(
                        modifier = Modifier.padding(
                            start = Dimensions.Spacing.SM_2,
                            bottom = Dimensions.Spacing.SM_4
                        ),
                        painter = painterResource(DrawableIds.primaryIcon),
                        contentDescription = stringResource(R.string.empty_content_description)
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentAlignment = Alignment.TopStart,
                        content = {
                            Text(
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(
                                        start = Dimensions.Spacing.SM_2
                                    ),
                                text = stringResource(RenleFenStrings.label),
                                textAlign = TextAlign.Start,
                                style = Body.B1.regularSecondary
                            )
                            Row(
                                modifier = Modifier.align(Alignment.CenterEnd),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start,
                                content = {
                                    Text(
                                        text = formattedPublicCodeDigits,
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        textAlign = TextAlign.Start,
                                        style = Headline.H4.robotoPrimary
                                    )
                                    IconButton(
                                        onClick = onRemoveAction,
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                            .padding(
                                                start = Dimensions.Spacing.SM_0_5,
                                                end = Dimensions.Spacing.SM_0_5
                                            ),
                                        content = {
                                            Icon(
                                                imageVector = Icons.Default.Close,
                                                contentDescription = null
                                            )
                                        }
                                    )
                                }
                            )
                        }
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(
                            start = Dimensions.Spacing.SM_2,
                            top = Dimensions.Spacing.SM_3,
                            end = Dimensions.Spacing.SM_2,
                            bottom = Dimensions.Spacing.SM_2
                        )
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                        content = {
                            Text(
                                text = stringResource(RenleFenStrings.noBenefits),
                                textAlign = TextAlign.Start,
                                style = Body.B1.regularSecondary,
                                modifier = Modifier
                                    .padding(start = Dimensions.Spacing.SM_2)
                                    .weight(1f)
                            )
                            Icon(
                                modifier = Modifier.padding(
                                    start = Dimensions.Spacing.SM_1,
                                    end = Dimensions.Spacing.SM_2
                                ),
                                painter = painterResource(R.drawable.ic_check),
                                contentDescription = stringResource(R.string.empty_content_description),
                                tint = AppColors.iconPrimary
                            )
                        }
                    )
                }
            )
        }
    )
}
