/*
 * Renders a string as an Aztec code image in Compose. AztecCode places AztecCodeView inside a
 * square, rounded card, and AztecCodeView hands its arguments to AztecCodeContent. That function
 * converts the Dp width to pixels and encodes the string with ZXing's AztecWriter at that square
 * size. It turns the resulting matrix into an ARGB bitmap and keeps it in remembered state. An
 * encoding exception is logged, and whenever no bitmap exists an error text is shown in place of
 * the image.
 */
package aztec.layout

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.logging2.Logger2
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import com.google.zxing.BarcodeFormat
import com.google.zxing.aztec.AztecWriter
import jr.R
import com.google.zxing.common.BitMatrix

@Composable
private fun AztecCodeContent(
    aztecCode: String,
    pixelWidth: Dp,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // roundToPx converts the width to whole pixels at the current density, so 100.dp at density
    // 2.0 gives 200. That value is both the encode size and a key of the remembered state.
    val newPixelWidth = density.run { pixelWidth.roundToPx() }
    // Keyed on aztecCode and the pixel width, so a new code or size starts from null. The encode
    // below runs only while this state is null.
    var bitmap: ImageBitmap? by remember(aztecCode, newPixelWidth) { mutableStateOf(null) }

    // A failure leaves the state null, so the encode runs again on every recomposition with the
    // same inputs.
    if (bitmap == null) try {
        val bitMatrix: BitMatrix? = AztecWriter().encode(aztecCode, BarcodeFormat.AZTEC, newPixelWidth, newPixelWidth)
        // Passing the pixel width as scale makes the bitmap conversion copy a scale by scale block
        // of modules.
        val bitmapNonImage: Bitmap? = bitMatrix.toBitmap(newPixelWidth)
        bitmap = bitmapNonImage?.asImageBitmap()
    } catch (e: Exception) {
        Logger2.logSafely("Could not create AztecCode Bitmap in SolriNix view", e)
    }

    // The fixed size gives the image and the error text the same layout space.
    val boxModifier = modifier
        .size(pixelWidth)
    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center,
    ) {
        // A local copy is needed because a delegated var cannot be smart-cast to non-null.
        val localBitmap = bitmap
        if (localBitmap != null) {
            Image(
                painter = BitmapPainter(localBitmap),
                contentDescription = stringResource(R.string.apptoioutage_errorscreen_hint),
            )
        } else {
            Text(
                text = stringResource(R.string.aztec_code_error),
                textAlign = TextAlign.Center,
                style = Headline.H3.mato,
            )
        }
    }
}

@Composable
fun AztecCodeView(
    aztecCode: String,
    pixelWidth: Dp,
    modifier: Modifier = Modifier
) {
    AztecCodeContent(aztecCode, pixelWidth, modifier)
}

@Composable
fun AztecCode(aztecCode: String, size: Dp) {
    Card(
        shape = RoundedCornerShape(Dimensions.Radius.L),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.background,
        ),
        modifier = Modifier.aspectRatio(1f),
    ) {
        AztecCodeView(
            aztecCode = aztecCode,
            pixelWidth = size,
            modifier = Modifier.padding(Dimensions.Spacing.SM_2),
        )
    }
}

// Draws the first scale x scale modules of the matrix as black and white pixels.
private fun BitMatrix?.toBitmap(scale: Int): Bitmap? {
    // A null matrix yields a null bitmap, which leads the caller to show the error text.
    this ?: return null
    val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // Rows are laid out in order, so module (x, y) lands at index y * scale + x. With scale 3,
    // module (2, 1) is index 5.
    val bits = (0 until scale).map { y ->
        (0 until scale).map { x -> if (get(x, y)) Color.BLACK else Color.WHITE }
    }.flatten().toIntArray()

    // setPixels requires scale to fit within the bitmap's width and height and throws otherwise.
    // The caller's catch then logs that exception.
    bmp.setPixels(bits, 0, scale, 0, 0, scale, scale)
    return bmp
}
