/*
 * Scans for Bluetooth LE advertisements, turns the ones BLEPatternExtractor recognises into Beacon
 * objects and collects them on the UI thread; whenever the Callback agrees, it sends the collected
 * beacons to the site service and reports the first parsed Site. startBeaconSiteDetection sets the
 * adapter and callback and must come before any scanning; cancelBeaconSiteDetection resets all of
 * that state. An application lifecycle observer stops the scan on pause and restarts it on resume.
 * mIsSiteRequestRunning allows only one site request at a time, and the beacon list is emptied
 * after each request, rejection or stop.
 */
package com.mineto.digital.msco.core.site.location.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.site.Beacon
import com.mineto.digital.msco.core.networking.site.SiteBeaconListRequest
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.core.networking.site.SiteResponseParser
import com.mineto.digital.msco.core.site.Site
import com.mineto.digital.msco.util.network.APICallback
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.thread.ThreadUtils
import logging.Logger

class BLESiteDetector {
	private interface SiteListCallback {
		fun onSuccess(sites: List<Site>)
		fun onFailure(error: ResourceError)
	}

	interface Callback {
		fun onSiteLoaded(site: Resource<Site>)
		/**
		 * Receives the whole collected list: returning true starts a site request, and returning
		 * false discards the list.
		 */
		fun shouldLoadSiteList(beacons: List<Beacon>): Boolean
	}

	private var mCallback: Callback? = null
	private var mBluetoothAdapter: BluetoothAdapter? = null

	private var mIsSiteRequestRunning = false
	var isRangingBeacons: Boolean = false
		private set

	/**
	 * Set on ON_PAUSE whenever an adapter is held. A restart on resume also needs the adapter to
	 * still be set and enabled, so a cancel while in the background prevents it.
	 */
	private var mWasListeningForBluetoothCallbacksWhenApplicationEnteredBackground = false

	/**
	 * Beacons gathered since the last request, rejection or stop. It is only changed inside
	 * UI-thread dispatches and by the public methods.
	 */
	private val mBeaconsForNextSiteDetectionCall = mutableListOf<Beacon>()

	private val mBLECallback = object: ScanCallback() {
		override fun onBatchScanResults(results: MutableList<ScanResult>) {
			// Results with no beacon id are dropped; the id pair fills the first two Beacon
			// fields, and the battery level comes from the device name.
			val readBeacons: List<Beacon> = results.mapNotNull {
				val pattern = BLEPatternExtractor.getBeaconId(it.scanRecord?.bytes) ?: return@mapNotNull null
				val batteryLevel = BLEPatternExtractor.getBatteryLevel(it.scanRecord?.deviceName)

				Beacon(pattern.first, pattern.second, batteryLevel)
			}

			// An empty batch dispatches nothing, so the callback is not asked.
			if (readBeacons.isNotEmpty()) {
				ThreadUtils.dispatchToUiThread {
					mBeaconsForNextSiteDetectionCall.addAll(readBeacons)
					// Comparing with true treats a missing callback as a rejection, so the list is
					// cleared.
					if (mCallback?.shouldLoadSiteList(mBeaconsForNextSiteDetectionCall) == true) {
						loadSite()
					} else {
						mBeaconsForNextSiteDetectionCall.clear()
					}
				}
			}
		}

		override fun onScanFailed(errorCode: Int) {
			super.onScanFailed(errorCode)
			// Error codes not listed here are ignored without logging.
			when (errorCode) {
				ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> { Logger.log("Scan failed: SCAN_FAILED_FEATURE_UNSUPPORTED") }
				ScanCallback.SCAN_FAILED_ALREADY_STARTED -> { Logger.log("Scan failed: SCAN_FAILED_ALREADY_STARTED") }
				ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> { Logger.log("Scan failed: SCAN_FAILED_APPLICATION_REGISTRATION_FAILED") }
				ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> { Logger.log("Scan failed: SCAN_FAILED_INTERNAL_ERROR") }
				ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES -> { Logger.log("Scan failed: SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES") }
				ScanCallback.SCAN_FAILED_SCANNING_TOO_FREQUENTLY -> { Logger.log("Scan failed: SCAN_FAILED_SCANNING_TOO_FREQUENTLY") }
			}
		}

		override fun onScanResult(callbackType: Int, result: ScanResult) {
			val pattern = BLEPatternExtractor.getBeaconId(result.scanRecord?.bytes) ?: return
			val batteryLevel = BLEPatternExtractor.getBatteryLevel(result.scanRecord?.deviceName)

			val beacon = Beacon(pattern.first, pattern.second, batteryLevel)

			// Dispatched like the batch path, so both paths change the shared list on the same
			// thread.
			ThreadUtils.dispatchToUiThread {
				mBeaconsForNextSiteDetectionCall.add(beacon)
				if (mCallback?.shouldLoadSiteList(mBeaconsForNextSiteDetectionCall) == true) {
					loadSite()
				} else {
					mBeaconsForNextSiteDetectionCall.clear()
				}
			}
		}

	}

	init {
		ApplicationLifecycleProvider.lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
			override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
				when(event) {
					Lifecycle.Event.ON_RESUME -> {
						if (mWasListeningForBluetoothCallbacksWhenApplicationEnteredBackground) {
							// Cleared before the scan restarts, so a later resume without another
							// pause does not start a second scan.
							mWasListeningForBluetoothCallbacksWhenApplicationEnteredBackground = false
							if (mBluetoothAdapter?.isEnabled == true) {
								startBLEScan()
							}
						}
					}
					Lifecycle.Event.ON_PAUSE -> {
						if (mBluetoothAdapter != null) {
							mWasListeningForBluetoothCallbacksWhenApplicationEnteredBackground = true

							stopBLEScan()
						}
					}
					else -> {}
				}
			}
		})
	}

	/**
	 * Dispatches only if a callback is set now, and reads it again on the UI thread, so a cancel
	 * in between turns the delivery into a no-op.
	 */
	private fun callCallbackOnUIThread(site: Resource<Site>) {
		mCallback?.run {
			ThreadUtils.dispatchToUiThread {
				mCallback?.onSiteLoaded(site)
			}
		}
	}

	private fun loadSite() {
		// While a request is in flight the list is kept, so beacons keep piling up and are offered
		// to the callback again on the next result.
		if (mIsSiteRequestRunning) {
			return
		}

		mIsSiteRequestRunning = true

		// The copy keeps the request body unchanged when the list is cleared below.
		val call = APICallerProvider.apiCaller.siteRestService.loadSiteWithBeaconList(SiteBeaconListRequest(ArrayList(mBeaconsForNextSiteDetectionCall)))
		call.enqueue(object : APICallback<SiteResponse>() {
			override fun onSuccess(httpCode: Int, response: SiteResponse) {
				mIsSiteRequestRunning = false

				// The response is dropped if ranging stopped while the request was running.
				if (!isRangingBeacons) {
					//Scanning ended in mean time
					return
				}

				val sites = SiteResponseParser.parseSiteResponses(listOf(response))
				// An empty parse result produces no callback.
				if (sites.isNotEmpty()) {
					val site = sites[0]
					callCallbackOnUIThread(Resource.success(site))
				}
			}

			override fun onError(httpCode: Int, resourceError: ResourceError) {
				mIsSiteRequestRunning = false
				// An error that arrives with HTTP 200 is not reported to the callback.
				if (httpCode != 200) {
					callCallbackOnUIThread(Resource.error(resourceError, null))
				}
			}
		})

		Logger.d("Requested site for beacons: $mBeaconsForNextSiteDetectionCall")

		// Cleared only after the log line, so the log shows exactly the beacons that were sent.
		mBeaconsForNextSiteDetectionCall.clear()
	}

	@SuppressLint("MissingPermission")
	private fun startBLEScan() {
		val adapter = mBluetoothAdapter
		if (adapter?.bluetoothLeScanner == null) {
			return
		}

		// With a delay of 0, results arrive one at a time through onScanResult; with 200 ms they
		// are batched into onBatchScanResults.
		var reportDelay = 0L
		val deviceSupportsOffloadedScanBatching = mBluetoothAdapter == null || mBluetoothAdapter!!.isOffloadedScanBatchingSupported

		if (deviceSupportsOffloadedScanBatching) {
			reportDelay = 200L
		}

		val builder = ScanSettings.Builder()
			.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
			.setReportDelay(reportDelay)


		builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
		builder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
		builder.setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED)
		// A null filter list reports every advertisement; BLEPatternExtractor does the filtering
		// in the callback.
		mBluetoothAdapter?.bluetoothLeScanner?.startScan(null, builder.build(), mBLECallback)
	}

	@SuppressLint("MissingPermission")
	private fun stopBLEScan() {
		// Any beacons not yet sent are dropped, so a restarted scan begins with an empty list.
		mBeaconsForNextSiteDetectionCall.clear()
		mBluetoothAdapter?.bluetoothLeScanner?.stopScan(mBLECallback)
	}

	fun startBeaconSiteDetection(adapter: BluetoothAdapter?, callback: Callback?) {
		// Stopping first avoids registering mBLECallback twice with the scanner.
		stopBLEScan()

		mBluetoothAdapter = adapter
		mCallback = callback
		isRangingBeacons = true

		startBLEScan()
	}

	fun cancelBeaconSiteDetection() {
		stopBLEScan()
		isRangingBeacons = false
		mBluetoothAdapter = null
		// Resetting this lets a new request start at once; a late response from the old request is
		// then discarded by the isRangingBeacons check.
		mIsSiteRequestRunning = false
		mCallback = null

		mBeaconsForNextSiteDetectionCall.clear()
	}

	fun isSiteDetectionCallInProgress(): Boolean {
		return mIsSiteRequestRunning
	}
}
