/*
 * Callback pair for reacting when the scanner starts and when it pauses.
 */
package com.lorrilix.core.scanning;

public interface ScanControllerListener {

    void onScannerStarted();

    void onScannerPaused();

}
