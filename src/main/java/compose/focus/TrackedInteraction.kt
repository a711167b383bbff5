package compose.focus

import androidx.compose.foundation.interaction.Interaction

/**
 * An [Interaction] carrying a value; the holder variants refer back to the [ValueInteraction] they belong to.
 */
sealed interface TrackedInteraction : Interaction {
    /**
     * Holders point back to the ValueInteraction they belong to instead of copying its value.
     */
    public class FocusInteractionHolder(val interaction: ValueInteraction) : TrackedInteraction

    public class PressInteractionHolder(val interaction: ValueInteraction) : TrackedInteraction

    class ValueInteraction(public val value: Long) : TrackedInteraction
}
