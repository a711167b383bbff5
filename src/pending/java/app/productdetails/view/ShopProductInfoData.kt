/*
 * Holds one shop info entry, with value equality over its title and content.
 */
package app.productdetails.view

class ShopProductInfoData(
    val title: String,
    val content: LocalRawValueInfo
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShopProductInfoData) return false

        if (title != other.title) return false
        if (content != other.content) return false

        return true
    }

    /**
     * Combines the two field hashes with the usual multiplier of 31, matching equals; the
     * content's own equals and hashCode decide when two contents match.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShopProductInfoAdapterData(title=$title, content=$content)"
    }
}
