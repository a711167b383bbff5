/*
 * Keeps an offline copy of fallback product data. loadFallbackDataIfNeeded launches a background
 * coroutine that downloads a fallback image and a product CSV when they are stale or a redownload
 * is forced, and writes each to app storage. The CSV rows are then imported into the local
 * database in transactional batches, and loadProduct looks them up by EAN. isFetchingFallbackData
 * stops a second concurrent fetch. ioDispatcher must be set by loadFallbackDataIfNeeded before
 * parseBatch or writeFile run. retryCall blocks its thread while sleeping between attempts.
 */
package com.mineto.digital.msco.core.product

import com.mineto.digital.msco.core.R

import com.mineto.digital.msco.core.db.DBManagerProvider
import com.mineto.digital.msco.core.db.greendao.EAN
import com.mineto.digital.msco.core.db.greendao.FallbackProduct
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.util.image.ImageLoader
import com.mineto.digital.msco.util.util.ContextProvider
import timber.log.Timber
import de.siegmar.fastcsv.reader.CloseableIterator
import de.siegmar.fastcsv.reader.NamedCsvReader
import de.siegmar.fastcsv.reader.NamedCsvRow
import retrofit2.Call
import retrofit2.Response
import okhttp3.ResponseBody
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class OfflineProductCacheImpl : OfflineProductCache {

    private var fallbackJob: Job? = null
    /**
     * Counts failed retries inside retryCall and is reset to 0 at the start and on success of each
     * call.
     */
    private var currentNumFallbackJobRetries = 0
    /**
     * Set to true before launching and back to false only after both downloads finish, so calls
     * made during a fetch do nothing.
     */
    internal var isFetchingFallbackData = false
    /**
     * Stored on each launch; parseBatch and writeFile switch to it with withContext.
     */
    private lateinit var ioDispatcher: CoroutineDispatcher

    override fun loadFallbackDataIfNeeded(forceRedownload: Boolean, ioDispatcher: CoroutineDispatcher) {
        // 720 hours is 30 days, i.e. 2,592,000,000 ms, so the CSV is refreshed monthly.
        val thirtyDaysInMs = 720.toDuration(DurationUnit.HOURS).inWholeMilliseconds
        val lastFallbackProductImageDownloadTS = PersistenceProvider.instance.lastFallbackProductImageDownloadTS
        val lastFallbackProductCsvDownloadTS = PersistenceProvider.instance.lastFallbackProductCsvDownloadTS
        // 86,400,000 ms is 24 hours, so the image is refreshed daily, independently of the CSV.
        val shouldRefreshFallbackProductImage = System.currentTimeMillis() - lastFallbackProductImageDownloadTS > 86400000L
        val shouldRefreshFallbackProductCsv = System.currentTimeMillis() - lastFallbackProductCsvDownloadTS > thirtyDaysInMs
        // For example, if the image is 25 hours old and the CSV is 3 days old, only the image flag
        // is true, so only getFallbackProductImage runs.
        if ((shouldRefreshFallbackProductImage || shouldRefreshFallbackProductCsv || forceRedownload) && !isFetchingFallbackData) {
            this.ioDispatcher = ioDispatcher
            isFetchingFallbackData = true
            // The image download runs first and the CSV download after it in the same coroutine,
            // so the flag clears only when both are done.
            fallbackJob = MainScope().launch(ioDispatcher) {
                if (shouldRefreshFallbackProductImage || forceRedownload) {
                    getFallbackProductImage()
                }
                if (shouldRefreshFallbackProductCsv || forceRedownload) {
                    getFallbackProductCsv()
                }
                isFetchingFallbackData = false
            }
        }
    }

    /**
     * Only EAN identifiers are looked up; any other type returns null.
     */
    override fun loadProduct(identifier: ProductIdentifier): FallbackProduct? {
        var product: FallbackProduct? = null
        val productUuid: String = identifier.value
        if (identifier.type == ProductIdentifierType.EAN) {
            // Stored EANs are padded to 13 digits by parseBatch, so the query pads too, e.g.
            // "12345678" becomes "0000012345678".
            product = DBManagerProvider.instance.getFallbackProduct(getPaddedEan(productUuid))
            if (product == null) {
                if (productUuid.length == 14
                    && productUuid.startsWith('0')
                ) { // 14 digit code with a leading 0 -> look for id without leading 0
                    // padStart never shortens, so a 14-digit code stays 14 digits; dropping the
                    // leading 0 yields the 13-digit form.
                    product = DBManagerProvider.instance.getFallbackProduct(productUuid.substring(1))
                } else if (productUuid.length != getPaddedEan(productUuid).length) {
                    // Reached only for codes shorter than 13 digits, to also try the unpadded
                    // value; other lengths get no second lookup.
                    product = DBManagerProvider.instance.getFallbackProduct(productUuid)
                }
            }
        }
        product?.let {
            Timber.d("Product loaded from offline cache: ${it.name} (${it.eans.map { it.id }})")
        }
        return product
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    internal suspend fun getFallbackProductCsv() {
        try {
            /// Download the fallback CSV file from the backend.
            Timber.i("Downloading new offline csv file")
            // Blocks this IO coroutine for up to about 14 seconds of sleeps if the backend keeps
            // failing.
            val csvResponse = retryCall {
                APICallerProvider.apiCaller.productRestService
                    .loadFallbackCSVList()
            }

            // A null response (all attempts failed) is not false, but the safe-call chain below
            // then skips all work.
            if (csvResponse?.isSuccessful == false) {
                return
            }
            csvResponse?.body()?.byteStream()?.use {
                val dest = File(ContextProvider.getContext().filesDir, "fallbackProducts.csv")
                if (dest.exists()) {
                    dest.delete()
                }
                dest.createNewFile()
                // write file to app folder
                if (!writeFile(dest, it)) {
                    return
                }

                /// Save the data into a local database
                DBManagerProvider.instance.beginFallbackProductsTransaction()
                DBManagerProvider.instance.removeFallBackProducts()
                DBManagerProvider.instance.setFallbackProductsTransactionSuccessful()
                DBManagerProvider.instance.endFallbackProductsTransaction()

                val reader = BufferedReader(FileReader(dest))
                val records = NamedCsvReader.builder().build(reader).iterator()

                // use closes the CSV iterator and its reader even when parsing throws.
                records.use {
                    var hasMoreEntries = true
                    while (hasMoreEntries) {
                        // Waits between batches, polling fallbackPaused every second, so a pause
                        // takes effect at a batch boundary only.
                        while (OfflineProductCache.fallbackPaused) {
                            delay(timeMillis = 1000)
                        }
                        hasMoreEntries = parseBatch(it, 1000)
                    }
                    it.close()
                }
                // The timestamp is saved only after a full import, so any failure leaves the CSV
                // stale and it is fetched again on the next call.
                dest.delete()
                Timber.d("All fallback products imported to local database")

                PersistenceProvider.instance
                    .lastFallbackProductCsvDownloadTS = System.currentTimeMillis()
            }
        } catch (e: Exception) {
            Timber.d(e)

            try {
                // Ends a batch transaction that an exception may have left open mid-import.
                DBManagerProvider.instance.endFallbackProductsTransaction()
            } catch (exception: Exception) {
                Timber.d(exception)
            }
        }
    }

    internal suspend fun getFallbackProductImage() {
        try {
            val imageResponse = retryCall {
                APICallerProvider.apiCaller.productRestService
                    .loadFallbackProductImage()
            }

            // Same pattern as the CSV download: an unsuccessful response stops here, and a null
            // one skips the block below.
            if (imageResponse?.isSuccessful == false) {
                return
            }
            imageResponse?.body()?.byteStream()?.use {
                val dest = File(ContextProvider.getContext().filesDir, "fallbackImage.jpeg")
                if (dest.exists()) {
                    dest.delete()
                }
                dest.createNewFile()
                // write fallback product image to app folder
                if (writeFile(dest, it)) {
                    ImageLoader.getFallbackDrawable(true)
                    PersistenceProvider.instance
                        .lastFallbackProductImageDownloadTS = System.currentTimeMillis()
                }
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }


    /**
     * Adds leading 0s to the ean if needed to get a 13 digit ean
     */
    internal fun getPaddedEan(ean: String): String = ean.padStart(13, '0')

    /**
     * Imports up to [batchSize] records in one transaction.
     * Returns false once the iterator has no more records.
     */
    private suspend fun parseBatch(namedCsvRecordIterator: CloseableIterator<NamedCsvRow>, batchSize: Int): Boolean =
        withContext(ioDispatcher) {
            // Each call commits up to batchSize rows in one transaction. If exactly batchSize rows
            // remained, this returns true and the next call commits an empty transaction and
            // returns false.
            DBManagerProvider.instance.beginFallbackProductsTransaction()
            repeat(batchSize) {
                if (!namedCsvRecordIterator.hasNext()) {
                    DBManagerProvider.instance.setFallbackProductsTransactionSuccessful()
                    DBManagerProvider.instance.endFallbackProductsTransaction()
                    return@withContext false
                }

                val current = namedCsvRecordIterator.next()
                val productId = current.getField("productId")
                val productName = current.getField("productName")
                val productNumber = current.getField("productNumber")
                // Rows lacking productId, productName or productNumber are skipped but still count
                // toward the batch size.
                if (productId != null && productName != null && productNumber != null) {
                    val fallbackProduct = FallbackProduct(productId,
                        productName,
                        current.getField("unitDescription"),
                        current.getField("ageRestriction") == "t",
                        current.getField("theftProtectionDevice"),
                        productNumber,
                        current.getField("imageHash")
                    )

                    DBManagerProvider.instance.saveFallbackProduct(fallbackProduct)

                    val eanList = ArrayList<EAN>()
                    // eanCodes is comma-separated and each code is padded, e.g. "123,4567" gives
                    // "0000000000123" and "0000000004567", matching loadProduct's lookup.
                    current.getField("eanCodes").split(",").forEach {
                        eanList.add(
                            EAN(
                                getPaddedEan(it),
                                fallbackProduct.id
                            )
                        )
                    }
                    DBManagerProvider.instance.saveEANs(eanList)
                }
            }
            DBManagerProvider.instance.setFallbackProductsTransactionSuccessful()
            DBManagerProvider.instance.endFallbackProductsTransaction()
            true
        }

    /**
     * Makes one initial call plus up to three retries, sleeping 2000, 4000 and 8000 ms before
     * them; exceptions count as failures.
     */
    @Throws(InterruptedException::class)
    private fun retryCall(getCall: () -> Call<ResponseBody>): Response<ResponseBody>? {
        var response: Response<ResponseBody>?
        currentNumFallbackJobRetries = 0
        // Execute the initial call
        try {
            response = getCall().execute()
        } catch (e: Exception){
            response = null
        }
        var sleepTime: Long = 2000

        while (response?.isSuccessful != true) {
            // Trace with every attempt failing: the counter goes 0, 1, 2 after three retries,
            // reaches 3, and null is returned after the fourth failed call.
            if (currentNumFallbackJobRetries >= 3) {
                return null
            }
            Thread.sleep(sleepTime)
            try {
                response = getCall().execute()
            } catch (e: Exception){
                response = null
            }
            currentNumFallbackJobRetries += 1
            sleepTime *= 2
        }

        currentNumFallbackJobRetries = 0

        return response
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; the caller's use closes the
     * input stream.
     */
    private suspend fun writeFile(file: File, inputStream: InputStream): Boolean {
        return withContext(ioDispatcher) {
            var outputStream: FileOutputStream? = null
            try {
                var read: Int
                val fileReader = ByteArray(1024)
                outputStream = FileOutputStream(file)
                while (true) {
                    read = inputStream.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    outputStream.write(fileReader, 0, read)
                }

                outputStream.flush()
                outputStream.close()

                return@withContext true
            } catch (e: Exception) {
                Timber.d(e)
                try {
                    outputStream?.close()
                } catch (exception: Exception) {
                    Timber.d(exception)
                }
                // On failure a partially written file stays on disk, and callers skip the import
                // or timestamp update.
                return@withContext false
            }
        }
    }
}
