/*
 * Keeps a reusable composable lambda that shows an InfoBottomSheet built from one sample page, a
 * button label and default click actions.
 */
package de.mineto.app.style.composable.view.bottomsheet

import androidx.compose.runtime.Composable
import de.mineto.app.style.R
import de.mineto.app.style.composable.view.bottomsheet.model.InfoBottomSheetData
import kotlinx.collections.immutable.persistentListOf

object ComposableSingletonsInfoBottomSheetKt {
  /**
   * The sheet has a single page, using the loading-error drawable with a German headline and body
   * text.
   */
  internal val samplePageSheet: @Composable () -> Unit = {
    InfoBottomSheet(
      InfoBottomSheetData(
        persistentListOf(
          InfoBottomSheetData.Page(
            R.drawable.img_loading_error,
            "Jetzt neu: Beispielmarkt Coupons in einer Liste.",
            "Behalte alle deine Vorteile im Blick und entscheide ganz bequem, welche du aktivieren möchtest.",
          ),
        ),
        "Los geht’s",
        InfoBottomSheetData.ClickActions(),
      ),
    )
  }
}
