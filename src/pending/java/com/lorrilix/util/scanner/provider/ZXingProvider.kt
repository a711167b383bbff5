/*
 * Adapts a journeyapps BarcodeView to ScanProvider. It owns one BarcodeView built from the
 * context, returns it from createView and maps the preview, decoding and torch calls onto it.
 * setAllowedCodeTypes rebuilds the view's decoder factory from the chosen code types. Decoded
 * results arrive in mResultHandler, which turns two result points into a four-corner box, maps the
 * format to a ScannedCodeType and passes value, corners and type to the registered
 * ScanResultListener. The licence, region-of-interest, focus and focus-length calls are accepted
 * but have no effect here.
 */
package com.lorrilix.util.scanner.provider

import android.content.Context
import android.view.SoundEffectConstants
import android.view.View
import bd.a_2
import bd.b_2
import bd.g_2
import com.journeyapps.barcodescanner.BarcodeView
import com.lorrilix.util.scanner.ScannedCodeCorners
import com.lorrilix.util.scanner.ScannedCodeType
import f6.d_2
import java.util.ArrayList
import xb.s_2

internal class ZXingProvider(context: Context): ScanProvider {

    private var mScanInfoProvider: ScanProvider.ScanInfoProvider? = null
    private var mScanResultListener: ScanProvider.ScanResultListener? = null
    /**
     * Starts with every ScannedCodeType. The view's decoder factory is only replaced when
     * setAllowedCodeTypes runs.
     */
    private var allowedCodeTypes: Array<ScannedCodeType> = ScannedCodeType.values()
    /**
     * Created once in the constructor, and every createView call returns this same instance.
     */
    private var mScannerView: BarcodeView = BarcodeView(context)


    /**
     * Reads the allowedCodeTypes field rather than the argument. A ScannedCodeType with no branch
     * here, such as UNKNOWN, adds no format.
     */
    private fun getFormats(types: Array<ScannedCodeType>): List<xb.a_2> {
        val result = ArrayList<xb.a_2>()
        types.forEach {
            if (allowedCodeTypes.contains(ScannedCodeType.CODE_128)){
                result.add(xb.a_2.CODE_128)
            }
            if (allowedCodeTypes.contains(ScannedCodeType.QR)){
                result.add(xb.a_2.QR_CODE)
            }
            if (allowedCodeTypes.contains(ScannedCodeType.EAN_13)){
                result.add(xb.a_2.EAN_13)
            }
            if (allowedCodeTypes.contains(ScannedCodeType.EAN_8)){
                result.add(xb.a_2.EAN_8)
            }
            if(allowedCodeTypes.contains(ScannedCodeType.ITF)) {
                result.add(xb.a_2.ITF)
            }
            if(allowedCodeTypes.contains(ScannedCodeType.RSS_EXPANDED)) {
                result.add(xb.a_2.RSS_EXPANDED)
            }
            if (allowedCodeTypes.contains(ScannedCodeType.AZTEC)){
                result.add(xb.a_2.AZTEC)
            }
        }
        return result
    }


    private val mResultHandler = object : a_2 {
        override fun barcodeResult(result: b_2?) {
            result?.let {
                // Scales the x and y of e()[0] and e()[1] by the view's measured size over the
                // framing rect size, then moves corners 1 and 2 up 80 and corners 3 and 4 down 80,
                // making a box 160 tall. For example, with c() 100, measuredWidth 1080 and a
                // framing width of 540, x1 is 100 * 1080 / 540 = 200. This needs e() to hold at
                // least two entries.
                val corners = ScannedCodeCorners(
                    x1=result.e()[0].c() * mScannerView.measuredWidth / mScannerView.framingRect.width(),
                    y1=result.e()[0].d() * mScannerView.measuredHeight / mScannerView.framingRect.height() - 80,
                    x2=result.e()[1].c() * mScannerView.measuredWidth / mScannerView.framingRect.width(),
                    y2=result.e()[1].d() * mScannerView.measuredHeight / mScannerView.framingRect.height() - 80,
                    x3=result.e()[1].c() * mScannerView.measuredWidth / mScannerView.framingRect.width(),
                    y3=result.e()[1].d() * mScannerView.measuredHeight / mScannerView.framingRect.height() + 80,
                    x4=result.e()[0].c() * mScannerView.measuredWidth / mScannerView.framingRect.width(),
                    y4=result.e()[0].d() * mScannerView.measuredHeight / mScannerView.framingRect.height() + 80
                )
                // Any format other than the seven handled here is reported as
                // ScannedCodeType.UNKNOWN.
                val type = when (result.a()) {
                    xb.a_2.QR_CODE -> ScannedCodeType.QR
                    xb.a_2.AZTEC -> ScannedCodeType.AZTEC
                    xb.a_2.CODE_128 -> ScannedCodeType.CODE_128
                    xb.a_2.EAN_13 -> ScannedCodeType.EAN_13
                    xb.a_2.EAN_8 -> ScannedCodeType.EAN_8
                    xb.a_2.ITF -> ScannedCodeType.ITF
                    xb.a_2.RSS_EXPANDED -> ScannedCodeType.RSS_EXPANDED
                    else -> ScannedCodeType.UNKNOWN
                }
                // If no listener has been set, the safe call drops the scan without error.
                mScanResultListener?.onScan(it.f(), corners, type)
            }
        }

        // Intermediate candidate points are ignored, so only full decodes reach the listener.
        override fun possibleResultPoints(resultPoints: MutableList<s_2>?) {
        }
    }

    override fun setInfoProvider(scanInfoProvider: ScanProvider.ScanInfoProvider) {
        mScanInfoProvider = scanInfoProvider
    }

    override fun setResultListener(resultListener: ScanProvider.ScanResultListener) {
        mScanResultListener = resultListener
    }

    override fun setLicenceListener(licenceListener: ScanProvider.ScanLicenceListener) {
    }

    override fun setAllowedCodeTypes(types: Array<ScannedCodeType>) {
        // The field must be set before getFormats runs, because getFormats reads allowedCodeTypes
        // rather than its argument.
        allowedCodeTypes = types
        mScannerView.decoderFactory = g_2(getFormats(types))
    }

    override fun createView(): View {
        return mScannerView
    }

    override fun startCameraPreview() {
        // Hands mResultHandler to the view, so scans reach the result listener only after this
        // call.
        mScannerView.I(mResultHandler)
    }

    override fun stopCameraPreview() {
        mScannerView.v()
    }

    override fun setSizeForROI(roiHeight: Int, left: Int, top: Int, roiWidth: Int) {
    }

    override fun getSizeForROI(): d_2 {
        // Uses the view's laid-out size, which Android reports as 0 by 0 until the view has been
        // measured and laid out.
        return d_2(mScannerView.width, mScannerView.height)
    }

    override fun startDecoding() {
        mScannerView.y()
    }
    override fun stopDecoding() {
        mScannerView.u()
    }

    override fun switchTorch(on: Boolean) {
        mScannerView.setTorch(on)
    }

    override fun toggleFocus() {
    }

    override fun playBeepSound() {
        mScannerView.playSoundEffect(SoundEffectConstants.CLICK)
    }

    override fun setPreferredFocusLength(preferredFocusLength: ScanProvider.PreferredFocusLength) {
    }
}
