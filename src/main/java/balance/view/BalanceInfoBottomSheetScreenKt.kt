/*
 * Shows a bottom sheet with balance information, a copy button and a button that opens a
 * balance-info web page. The public screen collects the view model's copy state and reloads and
 * tracks from the resume lifecycle callback. It hands that state and the navigation callbacks,
 * bundled as actions, to a private content composable. The content lays out two text paragraphs,
 * the copy button and the link button. The copy button's label and enabled state follow the
 * current CopyState, and it writes to the clipboard only in the Copied state.
 */
package balance.view

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.history.BalanceInfoActions
import app.history.BalanceInfoViewModel
import app.mappers.LayerStyleSettings
import app.navigation3.AppNavigator
import app.resources.R
import balance.state.CopyState
import cysafen.BonusTracker
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.BottomSheet
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.text.autoresized.AutoResizedText
import environment.EnvironmentUrls

/**
 * Entry point that wires the view model, navigator, tracker and environment URLs to the stateless
 * content below, so the content itself only sees a CopyState and two callbacks.
 */
@Composable
fun balanceInfoBottomSheetScreen(
    viewModel: BalanceInfoViewModel,
    navigation: AppNavigator,
    tracking: BonusTracker,
    environmentUrls: EnvironmentUrls,
) {
    val view = LocalView.current
    // Resources come from the hosting view and are captured here so the link callback can resolve
    // the link title string when it is clicked.
    val resources = view.resources
    // Collection is tied to the lifecycle, so state updates stop arriving while the screen is
    // below the started state and resume with the latest value afterwards.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Loading and tracking run from the resume callback rather than once at composition, so both
    // repeat whenever that callback fires again, for example after returning from the opened web
    // page.
    ListenToLifecycleEvents(
        onResume = {
            viewModel.load()
            tracking.trackBonusBalanceInfo()
        }
    )

    // The link callback passes the navigator the resources, the title resource id, the
    // environment's balance-info URL and a true flag.
    balanceInfoBottomSheetContent(
        state,
        BalanceInfoActions(
            onNavigateBack = { navigation.navigateBack() },
            onOpenResourceUrl = {
                navigation.openResourceUrl(
                    resources,
                    R.string.balance_info_link_title,
                    environmentUrls.balanceInfoUrl,
                    true,
                )
            },
        ),
    )
}

@Composable
private fun copyButton(copyState: CopyState) {
    // Copied formats its value into the copy label, and Idle uses the same format with an empty
    // value. Default shows a separate placeholder string instead.
    val buttonText = when (copyState) {
        is CopyState.Copied -> stringResource(R.string.balance_info_copy_value, copyState.value)
        CopyState.Idle -> stringResource(R.string.balance_info_copy_value, "")
        CopyState.Default -> stringResource(R.string.balance_info_copy_placeholder)
    }
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    // The click handler checks for Copied again because the lambda needs its own smart cast to
    // read the value. Since the button is enabled only in that state, other states never reach the
    // clipboard.
    TextButton(
        onClick = {
            if (copyState is CopyState.Copied) {
                clipboardManager.setText(AnnotatedString(copyState.value))
                // The toast repeats the copied value and appears only when this style setting
                // allows it. The clipboard write happens either way.
                if (LayerStyleSettings.isCopyToastEnabled())
                    Toast.makeText(context, copyState.value, Toast.LENGTH_SHORT).show()
            }
        },
        modifier = Modifier.height(Dimensions.Size.MD_3),
        enabled = copyState is CopyState.Copied,
        shape = RoundedCornerShape(Dimensions.Radius.M),
        colors = ButtonDefaults.textButtonColors(
            containerColor = AppColors.buttonBackground,
            contentColor = MaterialTheme.colorScheme.onSurface
        ),
        border = null,
        contentPadding = ButtonDefaults.TextButtonContentPadding,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AutoResizedText(
                text = buttonText,
                modifier = Modifier.weight(1f, fill = false),
                style = Headline.H5.roboto,
            )
            Spacer(Modifier.width(Dimensions.Spacing.SM_2))
            Icon(
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = null,
                modifier = Modifier.size(Dimensions.ICON),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}

@Composable
private fun balanceInfoBottomSheetContent(
    copyState: CopyState,
    actions: BalanceInfoActions,
) {
    // Dismissing the sheet uses the same back navigation as the actions bundle.
    BottomSheet(
        title = stringResource(R.string.balance_info_title),
        onDismissClick = actions.onNavigateBack,
        content = {
            Column(
                modifier = Modifier.padding(Dimensions.Spacing.SM_2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = stringResource(R.string.balance_info_text_first),
                    style = Body.B1.regular,
                )
                VerticalSpacer(Dimensions.Spacing.SM_3)
                Text(
                    text = stringResource(R.string.balance_info_text_second),
                    style = Body.B1.regular,
                )
                VerticalSpacer(Dimensions.Spacing.SM_3)

                // The copy button sits between the explanatory text and the primary button, with
                // equal spacing above and below.
                copyButton(copyState)
                VerticalSpacer(Dimensions.Spacing.SM_3)

                PrimaryButton(
                    text = stringResource(R.string.balance_info_button),
                    onClick = actions.onOpenResourceUrl,
                    modifier = Modifier.fillMaxWidth()
                )
                VerticalSpacer(Dimensions.Spacing.SM_1)
            }
        }
    )
}
