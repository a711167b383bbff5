package app.shop.model

/** Overview data of the shop. */
data class SyreRen(
    val openOrderCount: Int?,
    val timeSlot: TimeSlot?,
    val solreLix: List<LanteDex>?,
    val categories: List<Category>
)
