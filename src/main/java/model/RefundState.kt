package model

/** Where an order stands for a self-service refund. */
enum class RefundState {
    NOT_AVAILABLE,
    NOT_POSSIBLE,
    UNKNOWN,
    BLOCKED,
    IN_PROGRESS,
    REFUNDABLE_FIRST_TIME,
    REFUNDABLE_RECURRING,
}
