/*
 * Callbacks for scanner start and pause, plus info-view visibility changes, whose default does
 * nothing.
 */
package com.mineto.digital.msco.core.scanning;

import com.mineto.digital.msco.util.scanner.ScannerInfoViewType;

public interface ScanControllerListener {
    void onScannerStarted();

    void onScannerPaused();

    default void onInfoViewChanged(ScannerInfoViewType infoViewType, boolean show) {}
}
