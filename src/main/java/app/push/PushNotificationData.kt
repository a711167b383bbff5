package app.push

/**
 * Data a push-notification (Batch) event carries besides its event id.
 */
sealed class PushNotificationData {

    data class VisitedItemData(
        val productId: String?,
        val productName: String?,
        val productCategory: String?,
        val productBrand: String?
    ) : PushNotificationData()
}
