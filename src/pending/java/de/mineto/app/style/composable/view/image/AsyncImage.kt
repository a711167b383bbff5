/*
 * Shows a remote image by creating a SmartImageView through a factory lambda and refreshing its
 * URL through an update lambda, both handed to androidx.compose.ui.viewinterop.e_2.a. It first
 * folds each argument into a dirty value with one three-bit slot per argument. From that value it
 * either skips, or resolves defaults and rebuilds each lambda whose inputs changed. Before
 * returning, it registers a lambda with the scope from l() that calls AsyncImage again with the
 * current values.
 */
package de.mineto.app.style.composable.view.image

import C0.B0_2
import C0.l_2
import C0.o_2
import android.content.Context
import android.widget.ImageView
import androidx.compose.ui.e_2
import de.mineto.app.style.view.image.SmartImageView
import de.mineto.app.style.view.image.model.PlaceholderType
import i.a_2

fun AsyncImage(
    imageUrl: String,
    modifier: e_2?,
    placeholderType: PlaceholderType?,
    fallback: Int?,
    scaleType: ImageView.ScaleType?,
    composer: l_2,
    changed: Int,
    defaults: Int,
) {
    val currentComposer = composer.i(-2145130333)
    // Per argument, a set defaults bit writes 6 into the slot, a slot empty in changed is filled
    // from the U test (4 for true, 2 for false), and a slot already set in changed is kept.
    var dirty: Int

    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (currentComposer.U(imageUrl)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val modifierDefault = defaults and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or if (currentComposer.U(modifier)) 32 else 16
    }
    val placeholderTypeDefault = defaults and 4
    var currentPlaceholderType = placeholderType
    if (placeholderTypeDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or if (currentComposer.U(placeholderType)) 256 else 128
    }
    val fallbackDefault = defaults and 8
    var currentFallback = fallback
    if (fallbackDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or if (currentComposer.U(fallback)) 2048 else 1024
    }
    val scaleTypeDefault = defaults and 0x10
    var currentScaleType = scaleType
    if (scaleTypeDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or if (currentComposer.U(scaleType)) 16384 else 8192
    }
    // Skip when no argument changed and the composer allows skipping
    if ((dirty and 0xb6db) == 9362 && currentComposer.j()) {
        currentComposer.N()
    } else {
        // Worked number for the skip test: all five slots at 2 give 2+16+128+1024+8192 = 9362, and
        // a defaulted slot's 6 masks to the same bits as 2, so defaults never block skipping.
        if (modifierDefault != 0) {
            currentModifier = e_2.a_6
        }
        if (placeholderTypeDefault != 0) {
            currentPlaceholderType = PlaceholderType.DEFAULT
        }
        if (fallbackDefault != 0) {
            currentFallback = null
        }
        if (scaleTypeDefault != 0) {
            currentScaleType = ImageView.ScaleType.FIT_CENTER
        }
        if (o_2.G()) {
            o_2.S(
                    -2145130333,
                    dirty,
                    -1,
                    "de.mineto.app.style.composable.view.image.AsyncImage (AsyncImage.kt:24)"
            )
        }
        currentComposer.A(-1137045967)
        val imageUrlDirty = dirty and 0xe
        // The factory captures placeholder type, URL, fallback and scale type, so it is rebuilt
        // when any of those slots holds 4; the modifier slot is not checked because the factory
        // never reads it.
        val factoryInvalid = (dirty and 0x380) == 256 ||
                imageUrlDirty == 4 ||
                (dirty and 0x1c00) == 2048 ||
                (dirty and 0xe000) == 16384
        var factory = currentComposer.B()
        // The object B() returned is reused only when nothing is invalid and it is not the same
        // object as l_2.a.a().
        if (factoryInvalid || factory === l_2.a.a()) {
            factory = { context: Context ->
                val smartImageView = SmartImageView(context)
                smartImageView.setPlaceholderType(currentPlaceholderType)
                smartImageView.setImageUrl(imageUrl)
                smartImageView.setFallback(currentFallback?.let { a_2.b(context, it) })
                smartImageView.setScaleType(currentScaleType)
                smartImageView
            }
            currentComposer.r(factory)
        }
        val factoryFunction = factory as (Context) -> SmartImageView
        currentComposer.T()
        currentComposer.A(-1137045593)
        // The update lambda sets only the URL, so only a URL slot of 4 rebuilds it; placeholder,
        // fallback and scale type reach the view only through the factory.
        val updateInvalid = imageUrlDirty == 4
        var update = currentComposer.B()
        if (updateInvalid || update === l_2.a.a()) {
            update = { view: SmartImageView ->
                view.setImageUrl(imageUrl)
            }
            currentComposer.r(update)
        }
        val updateFunction = update as (SmartImageView) -> Unit
        currentComposer.T()
        // Of all the dirty bits, only the modifier's slot (mask 0x70) is forwarded with the call.
        androidx.compose.ui.viewinterop.e_2.a(factoryFunction, currentModifier, updateFunction, currentComposer, dirty and 0x70, 0)
        if (o_2.G()) {
            o_2.R()
        }
    }
    // Re-runs this function with the same arguments when its scope is invalidated
    val scope = currentComposer.l()
    // On a skip the current values still equal the passed arguments, and the unchanged defaults
    // make the rerun resolve the same defaults again; changed is passed with bit 0 set, through
    // B0_2.a.
    if (scope != null) {
        scope.a { nextComposer: l_2, _: Int ->
            AsyncImage(imageUrl, currentModifier, currentPlaceholderType, currentFallback, currentScaleType,
                    nextComposer, B0_2.a(changed or 1), defaults)
        }
    }
}
