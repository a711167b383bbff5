/*
 * Groups five nullable values; Java serialization fails if any value cannot be serialized.
 */
package app.tuple

import java.io.Serializable

data class Penta(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) : Serializable
