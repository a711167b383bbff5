/*
 * Shows a dialog card with an image, a centered title and message, and a text-link button.
 * Visibility lives in a remembered flag that starts true. The button handler clears that flag, so
 * AnimatedVisibility removes the dialog, and then calls onClick.
 */
package substitutes2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.IconEndCompactTextLink
import androidx.compose.ui.graphics.Color
import resources.CheckoutIcons
import resources.StringIds

@Composable
fun SubstitutesDialog(
  onClick: () -> Unit,
  onDismissRequest: () -> Unit,
) {
  // The flag survives recomposition only; once false it stays false until this composable leaves
  // composition and is created again.
  val visible = remember { mutableStateOf(true) }

  AnimatedVisibility(visible = visible.value) {
    // Outside taps are ignored, but other dismiss requests, such as back press, go to
    // onDismissRequest without clearing the flag, so the caller must stop showing the dialog.
    Dialog(
      onDismissRequest = onDismissRequest,
      properties = DialogProperties(dismissOnClickOutside = false)
    ) {
      Card(
        modifier = Modifier.widthIn(max = Dimensions.Size.SUBSTITUTES_DIALOG_MAX_WIDTH),
        shape = RoundedCornerShape(Dimensions.Radius.XL),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = Dimensions.Elevation.MD_1)
      ) {
        Column(
          modifier = Modifier.padding(Dimensions.Spacing.SM_3),
          verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          // A null content description leaves this image out of accessibility services.
          Image(painterResource(CheckoutIcons.substitutesDialogImage), null)
          Text(
            text = stringResource(StringIds.substitutesDialogTitle),
            textAlign = TextAlign.Center,
            style = Headline.H3.mato
          )
          Text(
            text = stringResource(StringIds.substitutesDialogMessage),
            textAlign = TextAlign.Center,
            style = Body.B1.regular
          )

          // Hides the dialog before handing the click on
          val onDismiss = remember(onClick) {
            {
              visible.value = false
              onClick()
            }
          }

          // The handler is remembered and rebuilt only when onClick changes, so an unchanged
          // caller keeps the same lambda across recompositions.
          IconEndCompactTextLink(
            text = stringResource(StringIds.substitutesDialogButton),
            onClick = onDismiss,
            endIconRes = CheckoutIcons.textLinkIcon
          )
        }
      }
    }
  }
}
