/*
 * Groups four nullable values of any type into one serializable data class.
 */
package app.tuple

import java.io.Serializable

data class Quad(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : Serializable
