package app.substitutes.components

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Adds no constraints.
 */
internal object NoOpConstraintBlock : (ConstrainScope) -> Unit {
    /**
     * Leaves the element unconstrained, at the parent's top start.
     */
    override fun invoke(scope: ConstrainScope) {
        // NO OP
    }
}
