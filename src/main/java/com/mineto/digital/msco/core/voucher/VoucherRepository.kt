/*
 * Keeps the current vouchers in one in-memory state flow, exposed as a flow, a plain list snapshot
 * and deprecated LiveData, and mirrors each add and single removal into the database. Adding a
 * code checks the list, asks the voucherProvider for data, maps the response to a Voucher, and
 * then, while holding a lock on the state flow, re-checks, runs the interceptors, appends,
 * notifies listeners and persists. Provider errors pass through unchanged, except that HTTP 404
 * becomes VOUCHER_NOT_FOUND. Removing or clearing notifies listeners with false, and clearing
 * leaves the database as it is. The deprecated callback and toggle methods launch the suspend add
 * in the injected coroutine scope.
 */
package com.mineto.digital.msco.core.voucher

import androidx.lifecycle.asLiveData
import com.mineto.digital.msco.core.ApplicationCoroutineScopeProvider
import com.mineto.digital.msco.core.db.DBManagerProvider
import com.mineto.digital.msco.core.db.greendao.PersistedVoucher
import com.mineto.digital.msco.core.networking.voucher.VoucherResponse
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.HttpError
import com.mineto.digital.msco.util.Result
import com.mineto.digital.msco.util.Success
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.toResource
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VoucherRepository @JvmOverloads constructor(
    private val coroutineScope: CoroutineScope = ApplicationCoroutineScopeProvider.coroutineScope
){

    /**
     * The default anonymous object overrides nothing, so it relies entirely on VoucherProvider's
     * own member implementations; the setter logs the replacement's class name.
     */
    var voucherProvider: VoucherProvider = object : VoucherProvider {}
        set(value) {
            field = value
            Logger.log("default VoucherProvider replaced by ${value::class.java.name}")
        }

    /**
     * Single source of truth: every public view, including vouchers, vouchersFlow, voucherItems
     * and isRedeemed, reads from this flow.
     */
    private val _vouchers = MutableStateFlow<List<Voucher>>(emptyList())

    @Deprecated("use vouchersFlow instead")
    val voucherItems = _vouchers.map { Resource.success(it) }.asLiveData()

    @Deprecated("use vouchersFlow instead")
    val redeemedVouchers = voucherItems

    /**
     * Listeners are notified in registration order, synchronously on whatever thread changed the
     * list.
     */
    private val listener: ArrayList<VoucherRedeemListener> = arrayListOf()
    /**
     * Consulted in insertion order on every add; one false answer vetoes the add.
     */
    private val interceptors: MutableList<VoucherInterceptor> = mutableListOf()

    fun interface VoucherRedeemListener {
        fun onVoucherRedeemChanged(voucherId: String, isRedeemed: Boolean)
    }

    interface VoucherInterceptor {
        fun onTryAddVoucher(voucher: Voucher): Boolean
    }

    /**
     * please use [VoucherRepository.addVoucher]
     */
    @Deprecated("use addVoucher instead")
    fun redeemVoucher(voucher: Voucher) {
        // Fire-and-forget: only voucher.id is used, the data is reloaded through the provider, and
        // the Result is discarded.
        coroutineScope.launch {
            addVoucher(voucher.id)
        }
    }


    suspend fun addVoucher(code: String): Result<Voucher> {
        return addVoucher(code, null)
    }

    /**
     * The given voucher replaces the loaded data, but the provider must still succeed for its id
     * before it is added.
     */
    suspend fun addVoucher(voucher: Voucher) = addVoucher(voucher.id, voucher)

    /**
     * adds a voucher by code, which will be loaded through the voucher provider
     */
    @Deprecated("use addVoucher instead", ReplaceWith("addVoucher"))
    suspend fun redeemVoucher(code: String): Voucher {
        // Any Error is rethrown as IllegalArgumentException carrying the error's message.
        return addVoucher(code).getOrThrow {
            IllegalArgumentException(it.message)
        }
    }

    private suspend fun loadVoucher(code: String, source: VoucherSource): Result<Voucher> {
        // Only the Success branch is converted; any other result carries no value and is returned
        // unchanged through an unchecked cast.
        val result = voucherProvider.getVoucherByCode(code)
        return if (result is Success) {
            Success(toVoucher(result.value, source))
        } else {
            result as Result<Voucher>
        }
    }

    /**
     * tries to add a Voucher by code; if voucherData are provided, they are added instead of the loaded data
     * @param code the voucher code
     * @param customVoucherData optional param to add an already loaded voucher; interceptors will be applied
     */
    private suspend fun addVoucher(
        code: String,
        customVoucherData: Voucher?
    ): Result<Voucher> {
        // Quick check without the lock; the same check is repeated under the lock because the load
        // below suspends and another add may finish meanwhile.
        if (isRedeemed(code)) {
            return VoucherError(
                VoucherError.Type.VOUCHER_ALREADY_EXISTS
            )
        } else {
            // The source is always VOUCHER_SCANNER, whichever public overload was called.
            return loadVoucher(code, VoucherSource.VOUCHER_SCANNER).run {
                if (this is Error) {
                    when {
                        // For example, an HttpError with statusCode 404 becomes VOUCHER_NOT_FOUND,
                        // while a 500 is returned as the original HttpError.
                        this is HttpError && this.statusCode == 404 -> {
                            VoucherError(VoucherError.Type.VOUCHER_NOT_FOUND)
                        }

                        else -> this
                    }
                } else {
                    return@run when (this) {
                        is Success -> {
                            // Custom data wins over the loaded value; listeners below still
                            // receive the requested code, not voucher.id.
                            val voucher = customVoucherData ?: value
                            // Locking on the flow object keeps two concurrent adds of the same
                            // code from both passing the re-check and appending twice.
                            synchronized(_vouchers) {
                                if (isRedeemed(code)) {
                                    // re-checked while holding the lock
                                    VoucherError(VoucherError.Type.VOUCHER_ALREADY_EXISTS)
                                } else if (interceptors.any { !it.onTryAddVoucher(voucher) }) {
                                    VoucherError(VoucherError.Type.INTERCEPTOR_VETOED)
                                } else {
                                    // update with list + voucher emits a new list instance, so
                                    // collectors of vouchersFlow see the change.
                                    _vouchers.update { list ->
                                        list + voucher
                                    }
                                    listener.forEach { listener ->
                                        listener.onVoucherRedeemChanged(code, true)
                                    }
                                    // Persisting happens after listeners are told, still inside
                                    // the lock.
                                    savePersistedVoucher(voucher)
                                    Result.success(voucher)
                                }
                            }
                        }

                        is Error -> this
                    }
                }
            }
        }
    }

    /**
     * deprecated. use [VoucherRepository.addVoucher] instead
     */
    @Deprecated("use addVoucher instead")
    fun loadVoucher(
        code: String,
        siteId: String,
        source: VoucherSource,
        callback: VoucherCallback
    ) {
        // Already present: the callback runs synchronously on the caller's thread with the stored
        // voucher, and no provider call is made.
        if (isRedeemed(code)) {
            callback.onVoucherLoad(
                Resource.success(
                    vouchers
                        .first {
                            it.id == code
                        }
                )
            )
        } else {
            coroutineScope.launch {
                val result = addVoucher(code)
                if (result is Success) {
                    callback.onVoucherLoad(Resource.success(result.value))
                } else if (result is VoucherError && result.type == VoucherError.Type.VOUCHER_NOT_FOUND) {
                    // addVoucher has already turned a 404 into this error.
                    callback.onVoucherLoad(Resource.error(ResourceError.getError(ResourceError.Type.VOUCHER_NOT_FOUND), null))
                } else if (result is HttpError) {
                    // A 404 never reaches this branch because addVoucher already mapped it, so in
                    // practice this handles 400, reported as not found with the server's error
                    // text attached when present.
                    if (result.statusCode == 400 || result.statusCode == 404) {
                        callback.onVoucherLoad(Resource.error(
                            ResourceError.getError(
                                ResourceError.Type.VOUCHER_NOT_FOUND,
                                result.error?.let { listOf(it) }),
                            null)
                        )
                    } else {
                        // Other HTTP failures, such as 500, use the generic Result-to-Resource
                        // conversion.
                        callback.onVoucherLoad(result.toResource())
                    }
                } else {
                    // Covers the remaining errors, such as VOUCHER_ALREADY_EXISTS and
                    // INTERCEPTOR_VETOED.
                    callback.onVoucherLoad(result.toResource())
                }
            }
        }
    }



    private fun removePersistedVoucher(voucher: Voucher) {
        // Uses the same mapping as saving, so the database sees the same field values for the
        // record it removes.
        val persistedVoucher = toPersisted(voucher)
        DBManagerProvider.instance.removePersistedVoucher(persistedVoucher)
    }

    private fun savePersistedVoucher(voucher: Voucher) {
        val persistedVoucher = toPersisted(voucher)
        DBManagerProvider.instance.savePersistedVoucher(persistedVoucher)
    }

    /**
     * Arguments are positional and must follow PersistedVoucher's constructor order; the source is
     * stored by enum name.
     */
    private fun toPersisted(voucher: Voucher): PersistedVoucher {
        val details = voucher.details
        val image = details?.voucherImage

        return PersistedVoucher(
            voucher.id,
            voucher.name,
            voucher.subtitle,
            voucher.thumbnail,
            voucher.validFrom,
            voucher.validUntil,
            details?.conditions,
            details?.detailsTitle,
            details?.detailsDescription,
            details?.fineprintTitle,
            details?.fineprintDescription,
            null,
            image?.iconImageUrl,
            image?.thumbnailImageUrl,
            image?.detailImageUrl,
            voucher.source.name
        )
    }

    private fun toVoucher(
        response: VoucherResponse,
        source: VoucherSource
    ): Voucher {
        // promotionId becomes the voucher id used for every duplicate check, and newly loaded
        // vouchers always start as Redeemable.
        return Voucher(
            response.promotionId,
            response.name,
            response.subtitle,
            response.thumbnail?.thumbnailImageUrl,
            response.promotionValidityFrom,
            response.promotionValidityTo,
            response.details,
            source,
            VoucherRedeemableState.Redeemable
        )
    }

    /**
     * voucher interceptors will be called before adding a voucher through repository.
     * if any of interceptors fails, the adding will be cancelled
     */
    fun addInterceptor(interceptor: VoucherInterceptor) {
        // Duplicates are not filtered, so an interceptor added twice is consulted twice.
        interceptors.add(interceptor)
    }

    fun addListener(voucherRedeemListener: VoucherRedeemListener) {
        // The same listener added twice is notified twice per change.
        listener.add(voucherRedeemListener)

    }

    /**
     * please use [VoucherRepository.clearVouchers]
     */
    @Deprecated("use clearVouchers instead")
    fun clearRedeemedVouchers() = clearVouchers()

    fun clearVouchers() {
        // The old list is captured before clearing, so each previously held id is reported with
        // false afterwards; for example, two vouchers give two callbacks per listener.
        _vouchers.value.let {
            _vouchers.update { emptyList() }

            it.forEach { voucher ->
                listener.forEach { listener ->
                    listener.onVoucherRedeemChanged(voucher.id, false)
                }
            }
        }

    }

    /**
     * please use [VoucherRepository.getVouchers]
     */
    @Deprecated("use getVouchers() instead", ReplaceWith("vouchers"))
    fun getPromotions(): List<Voucher> {
        return vouchers
    }

    val vouchers: List<Voucher>
        get() = _vouchers.value

    val vouchersFlow: StateFlow<List<Voucher>> = _vouchers

    /**
     * Linear scan of the current snapshot by id, read without the lock used by addVoucher.
     */
    fun isRedeemed(voucherId: String): Boolean {
        return _vouchers.value.any { it.id == voucherId }
    }

    fun removeInterceptor(interceptor: VoucherInterceptor) {
        // Removes only the first matching registration.
        interceptors.remove(interceptor)
    }

    fun removeListener(voucherRedeemListener: VoucherRedeemListener) {
        listener.remove(voucherRedeemListener)
    }

    fun removeVoucher(voucherId: String) {
        // An unknown id does nothing: no update, no notification, no database call.
        _vouchers.value.firstOrNull { it.id == voucherId }?.let { voucher ->
            _vouchers.update { it - voucher }

            listener.forEach { listener ->
                listener.onVoucherRedeemChanged(voucherId, false)
            }

            removePersistedVoucher(voucher)
        }
    }


    /**
     * outdated function.
     * better use
     * [VoucherRepository.addVoucher] or [VoucherRepository.removeVoucher]
     */
    @Deprecated("use the add or remove methods instead")
    fun toggleState(voucher: Voucher) {
        val id = voucher.id
        // The add branch runs asynchronously, so isRedeemed stays false right after this returns
        // until the load completes.
        if (isRedeemed(id)) {
            removeVoucher(id)
        } else {
            coroutineScope.launch {
                addVoucher(id)
            }
        }
    }

    @Deprecated("Use the suspend overloaded methods instead of the one with the callbacks")
    fun interface VoucherCallback {
        /**
         * Receives either the voucher or an error Resource whose data is null.
         */
        fun onVoucherLoad(resource: Resource<Voucher>)
    }
}
