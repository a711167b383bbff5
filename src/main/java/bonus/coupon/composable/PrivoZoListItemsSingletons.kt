package bonus.coupon.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.coupon.ui.CouponItemPlaceholder
import app.resources.R
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Contains singleton instances of common composables used within the bonus coupons list items.
 */
internal object PrivoZoListItemsSingletons {

  /**
   * Composable function for a simple [VerticalSpacer] with [Dimensions.Spacing.SM_1] height.
   */
  val spacerItemLambda: @Composable (LazyItemScope.() -> Unit) = {
    VerticalSpacer(height = Dimensions.Spacing.SM_1)
  }

  /**
   * Composable function for a [CouponItemPlaceholder] padded by [Dimensions.Spacing.SM_2] horizontally and
   * [Dimensions.Spacing.SM_1] vertically.
   */
  val dividerItemLambda: @Composable (LazyItemScope.(Int) -> Unit) = {
    val horizontalPadding = Dimensions.Spacing.SM_2
    val verticalPadding = Dimensions.Spacing.SM_1

    CouponItemPlaceholder(
      modifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding)
    )
  }

  /**
   * Composable function for a simple [VerticalSpacer] with [Dimensions.Spacing.SM_1] height.
   */
  val bottomSpacerLambda: @Composable (LazyItemScope.() -> Unit) = {
    VerticalSpacer(height = Dimensions.Spacing.SM_1)
  }

  /**
   * Composable function for a [PrivoZoFallback] with image, title and message.
   */
  val previewLambda: @Composable () -> Unit = {
    PrivoZoFallback(
      image = painterResource(id = R.drawable.bonus_coupons_fallback_image),
      title = stringResource(id = R.string.bonus_coupons_fallback_title),
      description = stringResource(id = R.string.bonus_coupons_fallback_message)
    )
  }

  /**
   * Composable function for a [Surface] with [AppColors.Background] color and rounded top corners holding
   * [previewLambda].
   */
  val cardItemLambda: @Composable (LazyItemScope.() -> Unit) = {
    Surface(
      shape = RoundedCornerShape(topStart = Dimensions.Radius.L, topEnd = Dimensions.Radius.L),
      color = AppColors.background,
      content = previewLambda
    )
  }

}
