/*
 * Builds the sheet for managing an ebon, with two full-width actions (delete and deactivate) and
 * an info notification under them. Clicks and dismissal go straight to the callbacks in
 * ManageEbonActions. No state is held here, so the caller decides what each click does.
 */
package ebon.deactivation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.ripple.RippleColorTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.BottomSheet
import de.mineto.app.style.composable.view.notification.NotificationBar
import de.mineto.app.style.composable.view.notification.NotificationType
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import res.ids.ColorIds
import res.ids.TextStyleIds

@Composable
fun ManageEbonSheetContent(actions: ManageEbonActions, modifier: Modifier = Modifier): Unit {
  // Arguments are positional: title, dismiss callback, then modifier.
  BottomSheet(stringResource(TextStyleIds.manageZenbevioTitle), actions.onDismissButtonClick, modifier) {
    // Only vertical padding here, so each child sets its own horizontal inset.
    Column(Modifier.padding(vertical = Dimensions.Spacing.SM_2)) {
      TextIconButton(stringResource(TextStyleIds.deleteZenbevioText), painterResource(ColorIds.deleteZenbevioIcon), actions.onZenbevioDeleteClick)
      TextIconButton(stringResource(TextStyleIds.deactivateZenbevioText), painterResource(ColorIds.deactivateZenbevioIcon), actions.onZenbevioDeactivateClick)
      VerticalSpacer(Dimensions.Spacing.SM_1)
      // The notification uses a wider inset (SM_2) than the buttons (SM_1).
      NotificationBar(stringResource(TextStyleIds.notificationTitle), Modifier.padding(horizontal = Dimensions.Spacing.SM_2), stringResource(TextStyleIds.notificationMessage), type = NotificationType.INFO)
    }
  }
}

// Full-width text button with the text on the left and the icon on the right.
@Composable
private fun TextIconButton(
  text: String,
  painter: Painter,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
): Unit {
  RippleColorTheme {
    // The caller's modifier comes first. fillMaxWidth runs before padding, so the padding insets
    // the content inside the full row width.
    TextButton(onClick, modifier.fillMaxWidth().padding(horizontal = Dimensions.Spacing.SM_1)) {
      Row {
        // The weight makes the text fill the width the icon leaves, which pins the icon to the
        // right end.
        Text(text, Modifier.weight(1.0f), style = Headline.H5.roboto)
        // A null content description marks the icon as decorative, so the text alone labels the
        // button.
        Icon(painter, null, tint = AppColors.iconPrimary)
      }
    }
  }
}
