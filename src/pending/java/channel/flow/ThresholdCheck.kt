package channel.flow

class ThresholdCheck(
    private val outer: Thresholds
) {
    /**
     * Example: offsetX -30 against limit 20 gives 30 > 20, so true.
     */
    suspend operator fun invoke(
        item: ConsentAction
    ): Boolean {
        // True when either negated offset exceeds the limit; the second offset is only read if needed
        return item.offsetX() * -1 > Thresholds.thresholdOf(outer).limit ||
                item.offsetY() * -1 > Thresholds.thresholdOf(outer).limit
    }
}
