/*
 * Holds one voucher's display data and builds it either directly or from a stored PersistedVoucher
 * row. Two vouchers count as equal when their ids match, whatever their other fields say. Redeemed
 * status is not kept on the object; it is looked up by id in the shared voucher repository on each
 * read.
 */
package com.mineto.digital.msco.core.voucher

import com.mineto.digital.msco.core.db.greendao.PersistedVoucher
import com.mineto.digital.msco.core.networking.voucher.VoucherDetails
import com.mineto.digital.msco.core.networking.voucher.VoucherImage
import java.io.Serializable
import java.util.Date

data class Voucher constructor(
    val id: String,
    val name: String,
    val subtitle: String? = null,
    val thumbnail: String? = null,
    @Deprecated(message = "this property will be removed soon")
    val validFrom: Date? = Date(),
    @Deprecated(message = "this property will be removed soon")
    val validUntil: Date? = null,
    val details: VoucherDetails? = null,
    val source: VoucherSource = VoucherSource.VOUCHER_LIST,
    @Deprecated(message = "this property will be removed soon")
    val redeemState: VoucherRedeemableState = VoucherRedeemableState.Redeemable
) : Serializable {

    /**
     * Only id is compared, so a copy with a changed name or details still equals the original;
     * hashCode below uses id alone to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Voucher) return false

        if (id != other.id) return false

        return true
    }

    /**
     * Declared in the class body, so copy, toString and componentN ignore it; each read queries
     * the repository, so two reads can differ.
     */
    val isRedeemed: Boolean
        get() = VoucherRepositoryProvider.repository.isRedeemed(id)

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * valueOf throws IllegalArgumentException when the stored source string names no VoucherSource
     * constant; redeemState is always set to Redeemable rather than read from the row.
     */
    constructor(persistedVoucher: PersistedVoucher) : this(
        id = persistedVoucher.id,
        name = persistedVoucher.name,
        subtitle = persistedVoucher.subtitle,
        thumbnail = persistedVoucher.thumbnail,
        validFrom = persistedVoucher.validFrom,
        validUntil = persistedVoucher.validUntil,
        details = VoucherDetails(
            conditions = persistedVoucher.conditions,
            detailsTitle = persistedVoucher.detailsTitle,
            detailsDescription = persistedVoucher.detailsDescription,
            fineprintTitle = persistedVoucher.fineprintTitle,
            fineprintDescription = persistedVoucher.fineprintDescription,
            voucherImage = VoucherImage(
                iconImageUrl = persistedVoucher.iconImageUrl,
                thumbnailImageUrl = persistedVoucher.thumbnailImageUrl,
                detailImageUrl = persistedVoucher.detailImageUrl
            )
        ),
        source = VoucherSource.valueOf(persistedVoucher.source),
        redeemState = VoucherRedeemableState.Redeemable
    )
}
