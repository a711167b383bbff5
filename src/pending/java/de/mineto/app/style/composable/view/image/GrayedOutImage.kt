/*
 * Shows a remote image in grayscale at a fixed size by creating a SmartImageView through a factory
 * lambda and refreshing its URL through an update lambda, both passed to
 * androidx.compose.ui.viewinterop.e_2.a. It follows the same path as AsyncImage: arguments folded
 * into dirty slots, a skip test, default resolution, lambda reuse keyed on the URL slot, and a
 * registered rerun with the same arguments. It takes no placeholder, scale or fallback arguments,
 * and its fallback drawable is fixed.
 */
package de.mineto.app.style.composable.view.image

import C0.B0_2
import C0.l_2
import C0.o_2
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import androidx.compose.foundation.layout.t_2
import androidx.compose.ui.e_2
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.view.image.SmartImageView
import i.a_2

fun GrayedOutImage(
    imageUrl: String,
    modifier: e_2?,
    composer: l_2,
    changed: Int,
    defaults: Int,
) {
    var currentModifier = modifier
    // There are two three-bit slots: imageUrl in bits 1 to 3 (mask 0xe) and modifier in bits 4 to
    // 6 (mask 0x70). A set defaults bit writes 6 into a slot, and a U result writes 4 for true or
    // 2 for false.
    var dirty: Int
    val currentComposer = composer.i(-492958873)

    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (currentComposer.U(imageUrl)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or if (currentComposer.U(modifier)) 32 else 16
    }
    // Skip when no argument changed and the composer allows skipping
    if ((dirty and 0x5b) == 18 && currentComposer.j()) {
        currentComposer.N()
    } else {
        // Worked number: both slots at 2 give 2 + 16 = 18, the value the skip test needs, and a
        // defaulted modifier's 0x30 masks to the same 16.
        if (modifierDefault != 0) {
            currentModifier = e_2.a_6
        }
        if (o_2.G()) {
            o_2.S(
                    -492958873,
                    dirty,
                    -1,
                    "de.mineto.app.style.composable.view.image.GrayedOutImage (GrayedOutImage.kt:17)"
            )
        }
        // The caller's modifier is combined with Dimensions.Size.MD_3 through t_2.n, and only this
        // result reaches the view call.
        val sizedModifier = t_2.n(currentModifier, Dimensions.Size.MD_3)
        currentComposer.A(38047383)
        val imageUrlDirty = dirty and 0xe
        // The factory reads only imageUrl, so a URL slot of 4 is the single condition for
        // rebuilding it apart from the l_2.a.a() identity check.
        val factoryInvalid = imageUrlDirty == 4
        var factory = currentComposer.B()
        if (factoryInvalid || factory === l_2.a.a()) {
            factory = { context: Context ->
                val smartImageView = SmartImageView(context)
                smartImageView.setColorFilter(
                        ColorMatrixColorFilter(
                                ColorMatrix()
                                        .apply { setSaturation(0.0f) }
                        )
                )
                smartImageView.setFallback(
                        a_2.b(
                                context,
                                R.drawable.ic_img_placeholder
                        )
                )
                smartImageView.setImageUrl(imageUrl)
                smartImageView
            }
            currentComposer.r(factory)
        }
        val factoryFunction = factory as (Context) -> SmartImageView
        currentComposer.T()
        currentComposer.A(38047781)
        val updateInvalid = imageUrlDirty == 4
        var update = currentComposer.B()
        if (updateInvalid || update === l_2.a.a()) {
            // Only the URL is set again on later passes; the color filter and fallback are set
            // once, in the factory.
            update = { view: SmartImageView ->
                view.setImageUrl(imageUrl)
            }
            currentComposer.r(update)
        }
        val updateFunction = update as (SmartImageView) -> Unit
        currentComposer.T()
        // Passes 0 rather than the modifier's dirty slot, since the modifier handed over is
        // sizedModifier and not the caller's argument.
        androidx.compose.ui.viewinterop.e_2.a(factoryFunction, sizedModifier, updateFunction, currentComposer, 0, 0)
        if (o_2.G()) {
            o_2.R()
        }
    }
    // Re-runs this function with the same arguments when its scope is invalidated
    val scope = currentComposer.l()
    if (scope != null) {
        // changed is passed with bit 0 set, through B0_2.a, and the original defaults are kept so
        // the modifier default is resolved the same way again.
        scope.a { nextComposer: l_2, _: Int ->
            GrayedOutImage(imageUrl, currentModifier, nextComposer, B0_2.a(changed or 1), defaults)
        }
    }
}
