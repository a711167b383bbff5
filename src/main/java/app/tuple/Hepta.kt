/*
 * Groups seven nullable values of any type in one serializable data class.
 */
package app.tuple

import java.io.Serializable

data class Hepta(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
) : Serializable
