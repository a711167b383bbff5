package app.navigation4

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BackStackNavigator {
    /**
     * Fair lock: waiting threads get it in arrival order.
     */
    private val lock = ReentrantLock(true)

    private val backStack = MutableStateFlow<List<NavBackStackEntry>>(emptyList())

    private val pendingEntries = MutableStateFlow<Set<NavBackStackEntry>>(emptySet())

    val backStackFlow: StateFlow<List<NavBackStackEntry>> = backStack.asStateFlow()

    val pendingEntriesFlow: StateFlow<Set<NavBackStackEntry>> = pendingEntries.asStateFlow()

    var enabled = false

    abstract fun createEntry(destination: NavDestination, args: Bundle?): NavBackStackEntry

    /**
     * Removes the given entry from the pending entries.
     */
    open fun removePendingEntry(entry: NavBackStackEntry) {
        pendingEntries.value = pendingEntries.value - entry
    }

    /**
     * Replace an entry in back-stack.
     *
     * An entry must exist in back stack.
     */
    open fun replaceEntry(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            val list = backStackFlow.value.toMutableList()
            // Matches by id and takes the highest match; with none, index is -1 and the assignment
            // throws.
            val index = list.indexOfLast { it.id == backStackEntry.id }

            list[index] = backStackEntry

            backStack.value = list
        }
    }

    /**
     * Replace an entry in back-stack.
     *
     * An entry must exist in back stack.
     * The replaced entry and the new entry get marked as pending.
     */
    open fun replaceEntryPending(backStackEntry: NavBackStackEntry) {
        // Throws NoSuchElementException if no entry has this id, before anything is marked
        // pending.
        val old = backStackFlow.value.last { it.id == backStackEntry.id }

        pendingEntries.value = pendingEntries.value + old + backStackEntry

        replaceEntry(backStackEntry)
    }

    /**
     * Pop the given entry and all entries above it from back-stack.
     */
    open fun popUpToEntry(popUpTo: NavBackStackEntry, inclusive: Boolean) {
        lock.withLock {
            // Keeps entries below the first one equal to popUpTo; with none equal, the stack is
            // unchanged.
            backStack.value = backStack.value.takeWhile { it != popUpTo }
        }
    }

    /**
     * Pop the given entry and all entries above it from back-stack.
     *
     * The given entry and the entry right below it get marked as pending.
     */
    open fun popAndMarkPending(popUpTo: NavBackStackEntry, inclusive: Boolean) {
        // Nothing to do if the entry is already pending and no longer in the back stack
        if (pendingEntries.value.any { it === popUpTo } &&
            backStackFlow.value.none { it === popUpTo }
        ) {
            return
        }

        pendingEntries.value = pendingEntries.value + popUpTo
        // Also mark the top-most entry below the popped one as pending
        backStackFlow.value.lastOrNull {
            // With stack [A, B, C] and B popped, A is marked; if popUpTo is absent its index is -1
            // and nothing matches.
            it != popUpTo &&
                backStackFlow.value.lastIndexOf(it) < backStackFlow.value.lastIndexOf(popUpTo)
        }?.let { firstParentEntry ->
            pendingEntries.value = pendingEntries.value + firstParentEntry
        }

        popUpToEntry(popUpTo, inclusive)
    }

    open fun addPendingEntry(entry: NavBackStackEntry) {
        pendingEntries.value = pendingEntries.value + entry
    }

    open fun pushEntry(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            backStack.value = backStack.value + backStackEntry
        }
    }

    open fun pushEntryIfNew(backStackEntry: NavBackStackEntry) {
        // Skip when this exact instance is already pending and on the stack, so a repeat push adds
        // no duplicate.
        if (pendingEntries.value.any { it === backStackEntry } &&
            backStackFlow.value.any { it === backStackEntry }
        ) {
            return
        }

        // The current top, if any, is marked pending along with the new entry.
        backStackFlow.value.lastOrNull().let { abstractNavigator ->
            if (abstractNavigator != null) {
                pendingEntries.value = pendingEntries.value + abstractNavigator
            }
        }

        pendingEntries.value = pendingEntries.value + backStackEntry

        pushEntry(backStackEntry)
    }
}
