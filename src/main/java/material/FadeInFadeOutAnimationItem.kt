/*
 * Holds a key together with a three-argument transition function as an internal data class.
 */
package material

internal data class FadeInFadeOutAnimationItem(
    val key: Any?,
    val transition: (Any?, Any?, Any?) -> Any?
)
