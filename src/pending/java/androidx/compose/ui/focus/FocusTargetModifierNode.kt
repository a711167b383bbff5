/*
 * Compose focus target node that holds the focus state of one element and keeps it consistent as
 * the tree and focus properties change. refreshFocus re-collects focus properties inside
 * observeReads, so later changes to those reads call onObservedReadsChanged. If a focused node can
 * no longer take focus, focus is cleared through the owner, and focus event nodes are refreshed
 * when the state changed. collectFocusProperties and notifyFocusLost walk upward the same way:
 * through this layout node's modifier chain, then through each ancestor layout node's chain from
 * its tail, and they stop at the nearest enclosing focus target.
 */
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusStateImpl.Active
import androidx.compose.ui.focus.FocusStateImpl.ActiveParent
import androidx.compose.ui.focus.FocusStateImpl.Captured
import androidx.compose.ui.focus.FocusStateImpl.Inactive
import androidx.compose.ui.layout.BeyondBoundsLayout
import androidx.compose.ui.layout.ModifierLocalBeyondBoundsLayout
import androidx.compose.ui.modifier.ModifierLocalNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.ObserverNode
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.node.requireOwner

internal class FocusTargetModifierNode :
    Modifier.Node(),
    ObserverNode,
    ModifierLocalNode {

    /**
     * Starts Inactive; changed by setFocusState and by onDetach for an ActiveParent.
     */
    private var focusState: FocusStateImpl = Inactive // default value.

    fun getFocusState(): FocusState {
        return focusState
    }

    fun getFocusStateImpl(): FocusStateImpl {
        return focusState
    }

    fun setFocusState(focusState: FocusStateImpl) {
        this.focusState = focusState
    }

    /**
     * Reads the beyond-bounds layout provided through the modifier local above this node.
     */
    fun getBeyondBoundsLayoutParent(): BeyondBoundsLayout? = ModifierLocalBeyondBoundsLayout.current

    /**
     * Event nodes are refreshed only when refreshFocus leaves a different state, for example
     * Active before and Inactive after focus is cleared.
     */
    override fun onObservedReadsChanged() {
        val previousFocusState = getFocusState()
        refreshFocus()
        if (previousFocusState != getFocusState()) {
            refreshFocusEventNodes()
        }
    }

    override fun onDetach() {
        // When a node that contains the focus is removed from the hierarchy, clearFocus.
        when (getFocusState()) {
            Active,
            Captured -> {
                // A node holding focus itself hands clearing to the owner, passing true.
                requireOwner().focusOwner.clearFocus(true)
            }
            ActiveParent -> {
                // An ActiveParent only notifies event nodes and resets itself to Inactive, without
                // asking the owner to clear focus.
                notifyFocusLost()
                focusState = Inactive
            }
            Inactive -> {
                notifyFocusLost()
            }
        }
    }

    // Applies the focus properties of the ancestors up to the nearest focus target.
    fun collectFocusProperties(): FocusProperties {
        // Properties start from FocusPropertiesImpl defaults and each properties node met is
        // applied in order, nearest first.
        val properties = FocusPropertiesImpl()
        val mask = Nodes.FocusProperties.mask or Nodes.FocusTarget.mask
        check(node.isAttached)
        var current: Modifier.Node? = node.parent
        var layout: LayoutNode? = requireLayoutNode()
        while (layout != null) {
            // A layout node whose head aggregate set has none of the masked kinds is skipped
            // without visiting its chain.
            if ((layout.nodes.head.aggregateChildKindSet and mask) != 0) {
                while (current != null) {
                    if ((current.kindSet and mask) != 0) {
                        // Reaching another focus target ends the walk, so properties above it
                        // never apply to this node.
                        if ((Nodes.FocusTarget.mask and current.kindSet) != 0) {
                            return properties
                        }
                        // Any masked node that is not a focus target is required to be a
                        // properties node, otherwise check throws.
                        check(current is FocusPropertiesModifierNode)
                        current.modifyFocusProperties(properties)
                    }
                    current = current.parent
                }
            }
            layout = layout.parent
            // The walk continues from the tail of the parent layout node's chain, moving toward
            // its head.
            current = layout?.nodes?.tail
        }
        return properties
    }

    // Schedules the focus event nodes among the ancestors, up to the nearest focus target.
    fun notifyFocusLost() {
        val mask = Nodes.FocusEvent.mask or Nodes.FocusTarget.mask
        check(node.isAttached)
        var current: Modifier.Node? = node.parent
        var layout: LayoutNode? = requireLayoutNode()
        while (layout != null) {
            if ((layout.nodes.head.aggregateChildKindSet and mask) != 0) {
                while (current != null) {
                    // The walk stops at the nearest enclosing focus target, so only event nodes
                    // below it are scheduled.
                    if ((current.kindSet and mask) != 0) {
                        if ((Nodes.FocusTarget.mask and current.kindSet) != 0) {
                            return
                        }
                        // Any masked node that is not a focus target is required to be an event
                        // node; each one is scheduled for invalidation rather than called
                        // directly.
                        check(current is FocusEventModifierNode)
                        requireOwner().focusOwner.scheduleInvalidation(current)
                    }
                    current = current.parent
                }
            }
            layout = layout.parent
            current = layout?.nodes?.tail
        }
    }

    fun refreshFocus() {
        val previousFocusState = getFocusState()
        when (previousFocusState) {
            // Inactive and ActiveParent nodes have no properties to check.
            Inactive -> {}
            ActiveParent -> {}
            Active,
            Captured -> {
                // Assigned inside observeReads so that the reads made while collecting properties
                // are tracked and later trigger onObservedReadsChanged.
                lateinit var focusProperties: FocusProperties
                observeReads {
                    focusProperties = collectFocusProperties()
                }
                // A focused or captured node whose properties now forbid focus loses focus through
                // the owner.
                if (!focusProperties.canFocus) {
                    requireOwner().focusOwner.clearFocus(true)
                }
            }
        }
    }

    /**
     * A single stateless element: update returns the node unchanged, equality is identity and the
     * hash is a fixed constant, so every use compares equal.
     */
    internal object FocusTargetModifierElement : ModifierNodeElement<FocusTargetModifierNode>() {
        override fun create(): FocusTargetModifierNode = FocusTargetModifierNode()

        override fun update(node: FocusTargetModifierNode): FocusTargetModifierNode = node

        override fun hashCode(): Int = 1739042953

        override fun equals(other: Any?): Boolean = other === this
    }

}
