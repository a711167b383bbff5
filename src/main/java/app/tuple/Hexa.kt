/*
 * Groups six nullable values of any type, compared field by field.
 */
package app.tuple

import java.io.Serializable

data class Hexa(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
) : Serializable
