/*
 * Cross-fades a target from its current drawable to a loaded image. The Factory chooses the
 * transition: failed results and images from the memory cache get Transition.Factory.NONE, and
 * other successes get a crossfade. transition() packs both drawables, the image loader and the
 * settings into TransitionArgs for the target's onSuccess or onError.
 */
package app.transition

import crossfade.TransitionArgs
import request.ErrorResult
import request.ImageResult
import request.SuccessResult
import source.DataSource

/**
 * A [Transition] that cross-fades from the target's current drawable to the result's drawable.
 *
 * @param durationMillis The duration of the cross-fade animation in milliseconds.
 * @param preferExactIntrinsicSize Passed on to the cross-fade as is.
 */
class CrossfadeTransition(
    private val target: Target,
    private val result: ImageResult,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean,
) : Transition {

    init {
        // Rejects zero and negative values; for example, 0 throws IllegalArgumentException.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // Scale is false only for a success whose placeholder was cached; error results get true.
        val scale = result !is SuccessResult || !result.isPlaceholderCached
        val parameters = TransitionArgs(
            target.drawable,
            result.drawable,
            result.request.imageLoader,
            durationMillis,
            scale,
            preferExactIntrinsicSize,
        )
        // A result that is neither type reaches no callback.
        when (result) {
            is SuccessResult -> target.onSuccess(parameters)
            is ErrorResult -> target.onError(parameters)
        }
    }

    class Factory(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false,
    ) : Transition.Factory {

        init {
            // Checked here too, so a bad duration fails when the factory is built.
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: Target, result: ImageResult): Transition {
            if (result !is SuccessResult || result.dataSource == DataSource.MEMORY_CACHE) {
                // No cross-fade for failed requests or images served from the memory cache.
                return Transition.Factory.NONE.create(target, result)
            }
            return CrossfadeTransition(
                target = target,
                result = result,
                durationMillis = durationMillis,
                preferExactIntrinsicSize = preferExactIntrinsicSize
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Factory) return false
            return durationMillis == other.durationMillis &&
                    preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        override fun hashCode(): Int {
            // Hashes the same two fields that equals compares, so equal factories hash alike; the
            // defaults give 31 * 100 + 1237 = 4337, because false hashes to 1237.
            return 31 * durationMillis.hashCode() + preferExactIntrinsicSize.hashCode()
        }
    }
}
