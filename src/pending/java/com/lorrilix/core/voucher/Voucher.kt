/*
 * Models a voucher that is serializable and can be built either directly or from a persisted
 * database record. The secondary constructor flattens the record's columns into VoucherDetails and
 * VoucherImage and maps the stored source string to a VoucherSource constant. It asks the voucher
 * repository for the redeemable state, using the current user's loyalty points. Equality and
 * hashing use only id.
 */
package com.lorrilix.core.voucher

import com.lorrilix.core.db.greendao.PersistedVoucher
import com.lorrilix.core.networking.voucher.VoucherDetails
import com.lorrilix.core.networking.voucher.VoucherImage
import com.lorrilix.core.user.UserProfileRepositoryProvider
import java.io.Serializable
import java.util.Date

data class Voucher(
    val id: String,
    val name: String,
    val subtitle: String? = null,
    val thumbnail: String? = null,
    val validFrom: Date?,
    val validUntil: Date?,
    val details: VoucherDetails?,
    val source: VoucherSource,
    val redeemState: VoucherRedeemableState
) : Serializable {

    /**
     * VoucherSource.valueOf throws IllegalArgumentException when the stored source string matches
     * no constant. The redeemable state is computed once, at construction, so it does not change
     * if the user's points change later.
     */
    constructor(persistedVoucher: PersistedVoucher) : this(
        persistedVoucher.id,
        persistedVoucher.name,
        persistedVoucher.subtitle,
        persistedVoucher.thumbnail,
        persistedVoucher.validFrom,
        persistedVoucher.validUntil,
        VoucherDetails(
            persistedVoucher.conditions,
            persistedVoucher.detailsTitle,
            persistedVoucher.detailsDescription,
            persistedVoucher.fineprintTitle,
            persistedVoucher.fineprintDescription,
            persistedVoucher.requiredLoyaltyPoints,
            VoucherImage(
                persistedVoucher.iconImageUrl,
                persistedVoucher.thumbnailImageUrl,
                persistedVoucher.detailImageUrl
            )
        ),
        VoucherSource.valueOf(persistedVoucher.source),
        // Redeemable state depends on the current user's loyalty points (0 when no user is known)
        VoucherRepositoryProvider.getRepository().getVoucherRedeemableState(
            UserProfileRepositoryProvider.getRepository().getUser().value?.loyaltyPoints ?: 0,
            persistedVoucher.requiredLoyaltyPoints
        )
    )

    /**
     * Two vouchers with the same id compare equal even when their names, dates or redeem states
     * differ. For example, a set keeps only one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Voucher) return false

        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()
}
