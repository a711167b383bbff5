/*
 * Maps remote vouchers to the app's Voucher model, either one at a time through map or as a
 * checkout voucher holder's list. Each voucher's type goes through VoucherTypeMapper, and its
 * benefit type is matched to DiscountType by constant name.
 */
package app.checkout5

import app.checkout.model.CheckoutData
import app.coupons3.DiscountType
import app.coupons3.Voucher
import app.coupons3.VoucherDetails
import app.vouchers.VoucherTypeMapper
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutResponse
import de.mineto.app.repository.shop.vouchers.remote.model.RemoteVoucher

class VoucherMapper(
    private val voucherTypeMapper: VoucherTypeMapper
) {

    fun toVouchers(holder: RemoteCheckoutResponse.Data.VoucherHolder?): CheckoutData.VoucherCollection? {
        // A null holder gives a null collection, not an empty one.
        return holder?.let { voucherHolder ->
            CheckoutData.VoucherCollection(
                vouchers = voucherHolder.vouchers.toVouchers()
            )
        }
    }

    /**
     * The qualifier sends each element to this class's map instead of the list's own map.
     */
    private fun List<RemoteVoucher>.toVouchers(): List<Voucher> = map { this@VoucherMapper.map(it) }

    /** One voucher of the basket (the voucher repository maps each one it reads). */
    fun map(remoteVoucher: RemoteVoucher): Voucher =
            remoteVoucher.run {
                // With null details, every VoucherDetails field is null and the discount type is
                // UNKNOWN. Matching ignores case, and a benefitType that matches no constant name
                // also gives UNKNOWN.
                Voucher(
                    name = name,
                    code = code,
                    type = voucherTypeMapper.toCouponType(type),
                    details = VoucherDetails(
                        details?.productValueThreshold,
                        details?.validFrom,
                        details?.validTo,
                        DiscountType.values().firstOrNull { discountType ->
                            discountType.name.equals(details?.benefitType, true)
                        } ?: DiscountType.UNKNOWN,
                        details?.benefitValue,
                        details?.badgeText,
                        details?.infoText
                    ),
                    validationIssues = validationIssues
                )
            }
}
