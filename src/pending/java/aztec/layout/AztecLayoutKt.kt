/*
 * Sizes a card-like layout against the physical screen: the public composable converts the smaller
 * of its available width and height to centimeters and chooses between that extent with horizontal
 * padding and a fixed 9 cm width. The private content composable fills a box, passes the box's
 * smaller side to the caller's content, and positions an optional background image and logo
 * relative to that box. Two helpers convert between centimeters and dp using the display's
 * horizontal dpi.
 */
package aztec.layout

import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.loyalty.state.BenefitsStates
import de.mineto.app.style.composable.values.Dimensions
import resources.R
import viewstate.AztecViewState.Content

@Composable
fun AztecLayout(state: Content, modifier: Modifier = Modifier, content: @Composable (Dp) -> Unit) {
  BoxWithConstraints(modifier) {
    val minimum = minOf(maxWidth, maxHeight)
    // The layout is at most 9 cm wide on the physical screen.
    when {
      // Example: 300dp at 420 dpi is 787.5 px, or 1.875 in, or about 4.76 cm, so this branch
      // applies; exactly 9 cm also lands here.
      minimum.value.toCm() in 0f..9f -> {
        AztecLayoutContent(
          state = state,
          modifier = Modifier
            .padding(horizontal = Dimensions.Spacing.MD_3)
            .width(minimum),
          content = content
        )
      }
      else -> {
        // Larger screens get a fixed 9 cm width with no padding.
        AztecLayoutContent(
          state = state,
          modifier = Modifier.width(9f.cmToDp()),
          content = content
        )
      }
    }
  }
}

@Composable
private fun AztecLayoutContent(
  state: Content,
  modifier: Modifier = Modifier,
  content: @Composable (size: Dp) -> Unit
) {
  val inverseScale = 1.2f
  val size = remember { mutableStateOf(0.dp) }
  ConstraintLayout(modifier = modifier) {
    val (box, icon, logo) = createRefs()
    BoxWithConstraints(
      Modifier.constrainAs(box) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
      }
    ) {
      val minimum = minOf(maxWidth, maxHeight)
      // Example: a box whose smaller side is 240dp yields a 200dp image.
      size.value = minimum / inverseScale
      content(minimum)
    }
    if (state.showBonusBackground) {
      Image(
        painter = painterResource(R.drawable.aztec_card_background),
        contentDescription = null,
        modifier = d1.m_2.a(
          Modifier
            .size(size.value)
            .constrainAs(icon) {
              // Negative margins of half the image size put the image's center on the box's
              // bottom-end corner, so it overhangs the box.
              start.linkTo(box.end, margin = -size.value / 2)
              bottom.linkTo(box.bottom, margin = -size.value / 2)
            },
          -1.0f
        ),
      )
    }

    if (state.loyaltyTypes.contains(BenefitsStates.REWE_GROUP)) {
      Image(
        painter = painterResource(R.drawable.ic_loyalty_group),
        contentDescription = stringResource(R.string.loyalty_group_name),
        modifier = Modifier
          .height(Dimensions.Size.LOYALTY_LOGO_HEIGHT)
          .constrainAs(logo) {
            start.linkTo(box.start)
            top.linkTo(box.bottom, margin = Dimensions.Spacing.SM_2)
          }
      )
    }
  }
}

@Composable
private fun Float.cmToDp(): Dp {
  val context = LocalContext.current
  return with(context.resources.displayMetrics) {
    // Centimeters divided by 2.54 give inches, times xdpi give pixels, divided by the density
    // scale give dp; 9 cm at 420 dpi is about 1488 px, or about 567dp.
    this@cmToDp
      .let { it / 2.54f * xdpi / (densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()) }
      .dp
  }
}

@Composable
private fun Float.toCm(): Float {
  val context = LocalContext.current
  return with(context.resources.displayMetrics) {
    // The reverse path: dp become pixels, pixels divided by xdpi become inches, and inches times
    // 2.54 become centimeters.
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this@toCm, this)
      .div(xdpi)
      .times(2.54f)
  }
}
