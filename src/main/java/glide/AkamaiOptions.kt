/*
 * Image request settings: a URL plus four flags, all defaulting false.
 */
package glide

data class AkamaiOptions(

    val url: String,

    val crop: Boolean = false,

    val fitAround: Boolean = false,

    val asWebP: Boolean = false,

    private val asThumbnail: Boolean = false
)
