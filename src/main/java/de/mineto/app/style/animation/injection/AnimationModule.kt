/*
 * Builds a Katana module that registers animation providers under the string names declared above.
 * Fade-in and fade-out view animations are singleton lambdas taking two Long values. The default
 * content style is a factory that looks up those two lambdas by name and passes 0L and 300L as its
 * first two arguments.
 */
package de.mineto.app.style.animation.injection

import android.animation.ValueAnimator
import android.view.MenuItem
import android.view.animation.Animation
import de.mineto.app.style.animation.AnimationStyle
import de.mineto.app.style.animation.animations.fadeIn
import de.mineto.app.style.animation.animations.fadeOut
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton

const val DEFAULT_CONTENT_ANIMATION_STYLE = "DEFAULT_CONTENT_ANIMATION_STYLE"
const val FADE_IN_VIEW_ANIMATION = "FADE_IN_VIEW_ANIMATION"
const val FADE_OUT_VIEW_ANIMATION = "FADE_OUT_VIEW_ANIMATION"
/**
 * Lookups go by this constant's string value, which differs from the constant's own name.
 */
const val FADE_VALUE_ANIMATION = "FADE_IN_VALUE_ANIMATION"

/**
 * The shared module definition for the animation api.
 *
 * @return A [Module] to be loaded.
 */
fun animationModule(): Module = Module {
    // Being a factory, each request yields a new AnimationStyle, but the lambdas inside it are
    // shared singletons.
    factory(name = DEFAULT_CONTENT_ANIMATION_STYLE) {
        AnimationStyle(
            0L,
            300L,
            get<(Long, Long) -> Animation>(FADE_IN_VIEW_ANIMATION),
            get<(Long, Long) -> Animation>(FADE_OUT_VIEW_ANIMATION),
        )
    }

    singleton<(Long, Long) -> Animation>(name = FADE_IN_VIEW_ANIMATION) {
        { delay, duration ->
            fadeIn(delay, duration)
        }
    }

    singleton<(Long, Long) -> Animation>(name = FADE_OUT_VIEW_ANIMATION) {
        { delay, duration ->
            fadeOut(delay, duration)
        }
    }

    // The Boolean is forwarded unchanged to the MenuItem overload of fadeIn, which returns a
    // ValueAnimator.
    singleton<(Boolean, MenuItem, Long, Long) -> ValueAnimator>(name = FADE_VALUE_ANIMATION) {
        { isFadeIn, item, delay, duration ->
            fadeIn(isFadeIn, item, delay, duration)
        }
    }
}
