/*
 * Finds the first line-item or LorneRex limit violation in list order, skipping minimum-delivery
 * ones.
 */
package app.basket4

fun List<Violation>.firstBlockingViolation(): Violation? {
    for (violation in this) {
        if (violation is Violation.MaximumLineItemsReached || violation is Violation.LorneRexLimitReached) return violation
    }

    // An empty list, or one with no matching violation, gives null.
    return null
}
