package injection

import app.checkout5.VoucherMapper
import app.coupon2.BasketVoucherViewModel
import app.concurrent2.RateGate
import app.repository.vouchers.VoucherRepositoryImpl
import app.strings.resources.CheckoutStringsProvider
import app.voucher.scanner.VoucherScannerViewModel
import app.voucher.mapper.AddVoucherExtensionsMapper
import app.voucher2.VoucherCheckUseCase
import app.voucher2.VoucherFetcher
import app.voucher2.VoucherRedeemer
import app.voucher4.VouchersInputViewModel
import app.vouchers.VoucherTypeMapper
import app.vouchers.VouchersSharedViewModel
import kotlinx.coroutines.Dispatchers
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import vouchers.VoucherRepository

/**
 * The voucher screens' component (the basket's vouchers: list, input, scanner, removal) over the voucher
 * api's component (app.injection.core), which reaches the application component.
 */
object VouchersComponents {

    fun createComponent(): Component = Component(listOf(vouchersModule()), listOf(app.injection.core.modules()))

    private fun vouchersModule() = Module {
        factory { AddVoucherExtensionsMapper() }
        factory { app.voucher.VoucherRepository(get(), get()) }
        factory<VoucherRepository> { VoucherRepositoryImpl(get(), get(), VoucherMapper(VoucherTypeMapper())) }
        factory { VoucherFetcher(Dispatchers.IO, get(), get()) }
        factory { VoucherRedeemer(Dispatchers.IO, get(), get(), get()) }
        factory { VoucherCheckUseCase(Dispatchers.IO, get(), get(), get()) }
        viewModel<VouchersSharedViewModel> { VouchersSharedViewModel(get(), get()) }
        viewModel<VouchersInputViewModel> { VouchersInputViewModel(get()) }
        // The scanner: a scanned code is checked at most once a second (the camera decodes it frame after frame).
        viewModel<VoucherScannerViewModel> { VoucherScannerViewModel(RateGate(1000L), get()) }
        // The camera permission's texts.
        factory { CheckoutStringsProvider(get("APPLICATION_CONTEXT")) }
        // The voucher screens' tracking, over the basket and the checkout's options.
        factory { BasketVoucherViewModel(get("IO_CONTEXT"), get(), get(), get()) }
    }
}

/** The voucher screens' component, as the input dialog names it. */
fun vouchersComponent(): Component = VouchersComponents.createComponent()
