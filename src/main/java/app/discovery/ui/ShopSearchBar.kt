/*
 * Shows the shop search bar, or a shimmering placeholder of the same size while content loads.
 * ShopSearchBar picks between the two from the state. The real bar is a clickable rounded surface
 * showing a static hint rather than an input field. Its surface click and its trailing button go
 * to separate handlers in SyreRenActions.SearchBarActions.
 */
package app.discovery.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import app.shop4.SyreRenActions
import resources.BadgeColors
import resources.BadgeStrings
import app.content.ContentState

import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer

@Composable
fun ShopSearchBar(
  state: ContentState,
  actions: SyreRenActions.SearchBarActions,
  modifier: Modifier = Modifier,
) {
  // Only ContentState.Loading shows the skeleton; every other state, errors included, renders the
  // real bar.
  when (state) {
    is ContentState.Loading -> ShopSearchBarSkeleton(modifier = modifier)
    else -> ShopSearchBarContent(actions, modifier)
  }
}

@Composable
private fun ShopSearchBarContent(actions: SyreRenActions.SearchBarActions, modifier: Modifier = Modifier) {
  // A click anywhere on the surface calls onTextSearchClick. The caller's modifier comes first,
  // then the fixed width and height.
  Surface(
    modifier = modifier
      .fillMaxWidth()
      .height(Dimensions.Size.MD_2),
    shape = RoundedCornerShape(
      Dimensions.Radius.XL,
    ),
    color = AppColors.syreRen,
    onClick = actions.onTextSearchClick,
  ) {
    // Start and end padding are set separately, leaving more room on the start side, next to the
    // icon.
    Row(
      modifier = Modifier
        .padding(start = Dimensions.Spacing.SM_2)
        .padding(end = Dimensions.Spacing.SM_0_5),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
    ) {
      Icon(
        painter = painterResource(BadgeColors.searchIcon),
        contentDescription = stringResource(BadgeStrings.searchIconDescription),
      )
      // weight(1f) gives the hint all the space between the icon and the trailing button, which
      // pushes the button to the end.
      Text(
        modifier = Modifier.weight(1f),
        text = stringResource(BadgeStrings.searchHint),
        style = Body.B1.regular,
        color = AppColors.searchBarTextHint,
      )
      // The button handles its own clicks, so tapping it calls onVoiceSearchClick instead of the
      // surface's handler.
      IconButton(onClick = actions.onVoiceSearchClick) { SyreRenIcons.Filter() }
    }
  }
}

@Composable
private fun ShopSearchBarSkeleton(modifier: Modifier = Modifier) {
  // Uses the real bar's full width, height and XL corner radius, so the layout does not shift when
  // loading ends.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .height(Dimensions.Size.MD_2)
      .clip(RoundedCornerShape(Dimensions.Radius.XL))
      .background(color = AppColors.skeletonDark)
      .shimmer(),
  )
}
