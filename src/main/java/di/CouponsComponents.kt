package di

import app.repository.vouchers.VoucherRepositoryImpl
import app.checkout5.VoucherMapper
import app.voucher.mapper.AddVoucherExtensionsMapper
import app.vouchers.VoucherTypeMapper
import app.voucher2.VoucherFetcher
import app.voucher2.VoucherRedeemer
import app.voucher2.VoucherCheckUseCase
import app.coupon2.BasketVoucherViewModel
import couponinput.CouponInputViewModel
import analytics.AnalyticsTracker
import analyticsconfig.AnalyticsConfig
import app.concurrent2.RateGate
import couponstore.CouponsStore
import scanner.CouponsScannerViewModel
import bottomsheet.CouponsSheetViewModel
import coupons.CouponsViewModel
import kotlinx.coroutines.Dispatchers
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import tracking.CouponInputTracker
import tracking.CouponsTracking
import vouchers.VoucherRepository

/**
 * The coupon screens' component (the basket's coupons: the sheet, the code dialog, the scanner), over the voucher
 * api's component (app.injection.core), as the voucher screens' `injection.VouchersComponents`.
 */
object CouponsComponents {

    fun createComponent(): Component = Component(listOf(couponsModule()), listOf(app.injection.core.modules()))

    private fun couponsModule() = Module {
        factory { AddVoucherExtensionsMapper() }
        factory { app.voucher.VoucherRepository(get(), get()) }
        factory<VoucherRepository> { VoucherRepositoryImpl(get(), get(), VoucherMapper(VoucherTypeMapper())) }
        factory { VoucherFetcher(Dispatchers.IO, get(), get()) }
        factory { VoucherRedeemer(Dispatchers.IO, get(), get(), get()) }
        viewModel<CouponsViewModel> { CouponsViewModel(get(), get()) }
        viewModel<CouponsSheetViewModel> { CouponsSheetViewModel(get()) }
        factory { VoucherCheckUseCase(Dispatchers.IO, get(), get(), get()) }
        viewModel<CouponInputViewModel> { CouponInputViewModel(get()) }
        factory { CouponsTracking() }
        // The code dialog's tracking, over the basket's coupon tracking.
        factory { BasketVoucherViewModel(get("IO_CONTEXT"), get(), get(), get()) }
        factory { CouponInputTracker(get()) }
        // The scanner: a recognized code is checked at most once a second (the camera decodes it frame after frame).
        viewModel<CouponsScannerViewModel> { CouponsScannerViewModel(RateGate(1000L), get(), get()) }
        factory { CouponsStore(get()) }
        factory { AnalyticsTracker() }
        factory { AnalyticsConfig() }
    }
}

/** The coupon sheet's component. */
fun couponsBottomSheetComponent(): Component = CouponsComponents.createComponent()

/** The coupon scanner's component. */
fun couponsScannerComponent(): Component = CouponsComponents.createComponent()
