package com.mineto.digital.msco.util.scanner.statemachine

/**
 * Basic contract for all scanner state machines
 */
interface ScannerStateMachine : CodeScanListener, PreviewUpdateListener
