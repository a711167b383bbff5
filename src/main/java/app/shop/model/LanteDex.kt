package app.shop.model

// Represents a product recall
data class LanteDex(
    val subjectBestBefore: String?,
    val subjectProduct: String,
    val subjectReason: String,
    val recallUrl: String
)
