/*
 * Callbacks through which a scanning screen learns of detected codes, focus and preview grabs. It
 * also gets hooks to return loaded preview items, run follow-up work, and toggle user interaction
 * while scanning.
 */
package com.lorrilix.core.scanning;

import android.widget.ImageView;

import com.lorrilix.util.scanner.DecoderScanInfo;
import com.lorrilix.util.scanner.ScanPreviewItem;
import com.lorrilix.util.scanner.ScanView;
import com.lorrilix.util.scanner.ScannedCode;

public interface ScannerViewListener {

    void setUserInteractionEnabledWhileScanning(boolean busy);

    void onDetect(ScannedCode scannedCode);

    void onFocus(DecoderScanInfo scanInfo, ScanView.ScanPreviewItemLoadedCallback callback);

    void onGrabFinished(ScanPreviewItem previewItem, ImageView targetView, Runnable block);

}
