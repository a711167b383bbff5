/*
 * Finds the user's current site either from nearby Bluetooth LE beacons or, when the forceLoadSite
 * setting is on, from the site REST service, starting with the preferred site and falling back to
 * the full site list. startBeaconSiteDetection stores the adapter and Callback and starts one of
 * the two paths. Scan results are decoded into major/minor Beacon pairs, buffered on the UI
 * thread, and sent in one beacon-list request when the Callback's shouldLoadSiteList agrees. Only
 * one beacon request runs at a time, and results reach Callback.onSiteLoaded on the UI thread. A
 * process lifecycle observer pauses and resumes scanning, and cancelBeaconSiteDetection resets all
 * state.
 */
package com.lorrilix.core.site.location.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.site.Beacon
import com.lorrilix.core.networking.site.SiteBeaconListRequest
import com.lorrilix.core.networking.site.SiteResponse
import com.lorrilix.core.networking.site.SiteResponseParser
import com.lorrilix.core.networking.site.SitesResponse
import com.lorrilix.core.site.Site
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.util.network.APICallback
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.thread.ThreadUtils
import com.lorrilix.util.util.ContextProvider
import logging.Logger

class BLESiteDetector {
    /**
     * Beacons collected since the last request. The buffer is cleared after each request, when the
     * Callback rejects it, and whenever scanning stops.
     */
    private val mBeaconsForNextSiteDetectionCall: MutableList<Beacon> = ArrayList()
    private var mCallback: Callback? = null
    /**
     * True while a beacon-list request is outstanding. loadSite skips new requests until onSuccess
     * or onError resets it, so beacons keep accumulating in the meantime.
     */
    private var mIsSiteRequestRunning: Boolean = false
    private var mBluetoothAdapter: BluetoothAdapter? = null

    /**
     * Set on pause so that resume knows whether to restart scanning. Force-load mode stores false
     * because startBeaconSiteDetection starts no scan in that mode.
     */
    private var mWasListeningForBluetoothCallbacksWhenApplicationEnteredBackground: Boolean = false
    /**
     * Set by startBeaconSiteDetection and cleared by cancelBeaconSiteDetection. A beacon-list
     * response that arrives while this is false is dropped.
     */
    private var isRangingBeacons: Boolean = false

    private val mBLECallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val majorMinor = BLEPatternExtractor.getMajorMinor(result.scanRecord?.bytes);
            // A result without both a major and a minor value is ignored.
            if (majorMinor?.get(0) == null || majorMinor[1] == null) {
                return
            }

            val beacon = Beacon(majorMinor[0], majorMinor[1])
            // The buffer is appended to and evaluated inside a UI-thread dispatch, not on the scan
            // callback's thread.
            ThreadUtils.dispatchToUiThread {
                mBeaconsForNextSiteDetectionCall.add(beacon)

                // If the Callback declines or is null, the buffer is discarded so the next
                // decision sees only new beacons. If it accepts, loadSite sends the whole buffer.
                val shouldLoadSiteList = mCallback != null && mCallback!!.shouldLoadSiteList(mBeaconsForNextSiteDetectionCall)
                if (shouldLoadSiteList) {
                    loadSite()
                } else {
                    mBeaconsForNextSiteDetectionCall.clear()
                }
            }
        }

        // Used when the report delay is non-zero. Valid beacons are gathered off the UI thread and
        // handed over in a single dispatch, and a batch with no valid beacon causes no dispatch at
        // all.
        override fun onBatchScanResults(results: List<ScanResult>) {
            val beacons = ArrayList<Beacon>()

            results.forEach { scanResult ->
                val majorMinor = BLEPatternExtractor.getMajorMinor(scanResult.scanRecord?.bytes)
                if (majorMinor?.get(0) == null || majorMinor[1] == null) {
                    return@forEach
                }

                beacons.add(Beacon(majorMinor[0], majorMinor[1]))
            }

            if (beacons.isEmpty()) {
                return
            }

            ThreadUtils.dispatchToUiThread {
                mBeaconsForNextSiteDetectionCall.addAll(beacons)

                val shouldLoadSiteList = mCallback != null && mCallback!!.shouldLoadSiteList(mBeaconsForNextSiteDetectionCall)
                if (shouldLoadSiteList) {
                    loadSite()
                } else {
                    mBeaconsForNextSiteDetectionCall.clear()
                }
            }
        }

        // Failures are only logged: the Callback is not told and no retry is made.
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)

            when(errorCode) {
                SCAN_FAILED_ALREADY_STARTED -> Logger.e("Scan failed: SCAN_FAILED_ALREADY_STARTED")
                SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> Logger.e("Scan failed: SCAN_FAILED_APPLICATION_REGISTRATION_FAILED")
                SCAN_FAILED_INTERNAL_ERROR -> Logger.e("Scan failed: SCAN_FAILED_INTERNAL_ERROR")
                SCAN_FAILED_FEATURE_UNSUPPORTED -> Logger.e("Scan failed: SCAN_FAILED_FEATURE_UNSUPPORTED")
            }
        }
    }

    init {
        // On pause, scanning stops and the observer records whether to resume it, provided an
        // adapter is set. On resume, scanning restarts only if that record says so and Bluetooth
        // is still enabled.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onApplicationResume() {
                if (mWasListeningForBluetoothCallbacksWhenApplicationEnteredBackground) {
                    mWasListeningForBluetoothCallbacksWhenApplicationEnteredBackground = false

                    if (mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled) {
                        startBLEScan()
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onApplicationPause() {
                if (mBluetoothAdapter != null) {
                    mWasListeningForBluetoothCallbacksWhenApplicationEnteredBackground =
                        !LorrilixSettings.from(ContextProvider.context).forceLoadSite
                    stopBLEScan()
                }
            }
        })
    }

    private fun startBLEScan() {
        // Does nothing when detection was never started, was cancelled (adapter null), or the
        // adapter has no LE scanner, as happens while Bluetooth is off.
        if (mBluetoothAdapter == null || mBluetoothAdapter!!.bluetoothLeScanner == null) {
            return
        }

        val twoHundredMillis: Long = 200

        // Results are only batched when the adapter supports offloaded scan batching
        val delay =
            if (mBluetoothAdapter != null && !mBluetoothAdapter!!.isOffloadedScanBatchingSupported) 0L else twoHundredMillis

        // With a 0 ms report delay each result arrives through onScanResult. With 200 ms, results
        // arrive in groups through onBatchScanResults.
        val builder = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(delay)

        // Match mode and match count need API 23. PHY selection needs API 26 and lets
        // advertisements on every supported PHY be reported.
        if (Build.VERSION.SDK_INT >= 23) {
            builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            builder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
        }

        if (Build.VERSION.SDK_INT >= 26) {
            builder.setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED)
        }

        // A null filter list reports every advertisement, and beacon recognition happens in the
        // callback.
        mBluetoothAdapter?.bluetoothLeScanner?.startScan(null, builder.build(), mBLECallback)
    }

    private fun stopBLEScan() {
        // Beacons buffered for a decision that will now never come are discarded, both on pause
        // and before each new start.
        mBeaconsForNextSiteDetectionCall.clear()
        mBluetoothAdapter?.bluetoothLeScanner?.stopScan(mBLECallback)
    }

    @SuppressLint("CheckResult")
    private fun loadSite() {
        // A second request is not sent while one is running. The buffer is left intact so its
        // beacons carry into the next decision.
        if (mIsSiteRequestRunning) {
            return
        }

        mIsSiteRequestRunning = true

        // The buffer is copied into the request because it is cleared right after the call is
        // issued, before any response arrives.
        APICallerProvider.getApiCaller().getSiteRestService()
            .loadSiteWithBeaconList(
                SiteBeaconListRequest(ArrayList(mBeaconsForNextSiteDetectionCall))
            ).J(object : APICallback<SiteResponse>() {

                override fun onSuccess(code: Int, response: SiteResponse) {
                    mIsSiteRequestRunning = false

                    // A response that arrives after cancellation is dropped. Otherwise only the
                    // first parsed site is reported, and an empty parse reports nothing.
                    if (!isRangingBeacons()) {
                        return
                    }

                    val sites = SiteResponseParser.parseSiteResponses(listOf(response))
                    if (sites.isNotEmpty()) {
                        val site = sites[0]
                        callCallbackOnUIThread(Resource.success(site))
                    }
                }

                override fun onError(code: Int, error: ResourceError) {
                    mIsSiteRequestRunning = false

                    // An error with code 200 is not passed to the Callback; any other code is
                    // reported as Resource.error.
                    if (code != 200) {
                        callCallbackOnUIThread(Resource.error(error, null))
                    }
                }
            })

        Logger.d("Requested site for beacons: $mBeaconsForNextSiteDetectionCall")
        // Beacons that arrive while the request is running start a fresh buffer.
        mBeaconsForNextSiteDetectionCall.clear()
    }

    /**
     * Stops scanning and drops the adapter and Callback, so later scan results and responses reach
     * no one. Resetting the running flag lets a new detection send a request even if an old one is
     * still outstanding.
     */
    fun cancelBeaconSiteDetection() {
        isRangingBeacons = false
        stopBLEScan()
        mBluetoothAdapter = null
        mIsSiteRequestRunning = false
        mCallback = null

        mBeaconsForNextSiteDetectionCall.clear()
    }

    @SuppressLint("CheckResult")
    private fun forceLoadSite() {
        val pref = LorrilixSettings.from(ContextProvider.context)
        val preferredSiteId = pref.getPreferredSiteId();
        if (preferredSiteId.orEmpty().isNotEmpty()) {
            APICallerProvider.getApiCaller().getSiteRestService()
                .loadSiteById(
                    preferredSiteId!!
                ).J(object : APICallback<SiteResponse>() {

                    override fun onSuccess(code: Int, response: SiteResponse) {
                        // Any scan still running is stopped once the server returns the preferred
                        // site.
                        stopBLEScan()

                        val sites = SiteResponseParser.parseSiteResponses(listOf(response))
                        if (sites.isEmpty()) {
                            loadSites(mForceLoadSiteCallback)
                        } else {
                            callCallbackOnUIThread(Resource.success(sites[0]))
                        }
                    }

                    override fun onError(code: Int, error: ResourceError) {
                        loadSites(mForceLoadSiteCallback)
                    }
                })
        } else {
            loadSites(mForceLoadSiteCallback)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadSites(callback: SiteListCallback) {
        APICallerProvider.getApiCaller().getSiteRestService()
            .loadAllSites()
            .J(object : APICallback<SitesResponse>() {

                override fun onSuccess(code: Int, response: SitesResponse) {
                    callback.onSuccess(SiteResponseParser.parseSiteResponses(response.getSites()))
                }

                override fun onError(code: Int, error: ResourceError) {
                    callback.onFailure(error)
                }
            })
    }

    /**
     * Picks the site whose id equals the preferred id. Failing that, it picks the last
     * isTalvoRixEnabled site, and failing that, the first site. For example, [A, B enabled, C
     * enabled] with no match gives C, and [A enabled, B preferred, C enabled] stops at B.
     */
    private val mForceLoadSiteCallback: SiteListCallback = object : SiteListCallback {

        override fun onSuccess(sites: List<Site>) {
            var site: Site? = null
            val pref = LorrilixSettings.from(ContextProvider.context)
            val preferredSiteId = pref.getPreferredSiteId();

            for (siteFromList in sites) {
                if (site == null) {
                    site = siteFromList
                }
                if (siteFromList.id == preferredSiteId) {
                    site = siteFromList
                    break
                }
                if (siteFromList.isTalvoRixEnabled) {
                    site = siteFromList
                }
            }

            // An empty list reports nothing to the Callback.
            if (site != null) {
                callCallbackOnUIThread(Resource.success(site))
            }
        }

        override fun onFailure(error: ResourceError) {
            callCallbackOnUIThread(Resource.error(error, null))
        }
    }

    /**
     * The previous scan is stopped with the old adapter before it is replaced, so the same
     * ScanCallback is not started twice. In force-load mode no scan starts and the site comes only
     * from the REST calls.
     */
    fun startBeaconSiteDetection(adapter: BluetoothAdapter?, callback: Callback?) {
        stopBLEScan()

        mBluetoothAdapter = adapter
        mCallback = callback

        isRangingBeacons = true

        val forcedSite = LorrilixSettings.from(ContextProvider.context).forceLoadSite
        if (forcedSite) {
            forceLoadSite()
        } else {
            startBLEScan()
        }
    }

    fun isSiteDetectionCallInProgress(): Boolean {
        return mIsSiteRequestRunning
    }

    fun isRangingBeacons(): Boolean {
        return isRangingBeacons
    }

    /**
     * Skips the dispatch when no Callback is set. It checks again on the UI thread because
     * cancellation may clear the Callback before the block runs.
     */
    private fun callCallbackOnUIThread(site: Resource<Site?>) {
        if (mCallback == null) {
            return
        }
        ThreadUtils.dispatchToUiThread {
            if (mCallback != null) {
                mCallback!!.onSiteLoaded(site)
            }
        }
    }

    /**
     * Outcome of loading the full site list, used by the force-load path.
     */
    interface SiteListCallback {
        fun onSuccess(sites: List<Site>)
        fun onFailure(error: ResourceError)
    }

    /**
     * shouldLoadSiteList is called on the UI thread with the current buffer. onSiteLoaded receives
     * success or error results on the UI thread.
     */
    interface Callback {
        fun shouldLoadSiteList(beacons: List<Beacon?>): Boolean
        fun onSiteLoaded(site: Resource<Site?>)
    }
}
