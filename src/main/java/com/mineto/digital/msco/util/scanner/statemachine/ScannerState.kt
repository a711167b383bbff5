package com.mineto.digital.msco.util.scanner.statemachine

/**
 * A state of the scanner state machine: entered and left by the machine. Leaving does nothing
 * unless a state has something to undo.
 */
interface ScannerState {
    fun onEnterState()

    fun onExitState() {}
}
