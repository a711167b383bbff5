/*
 * Wires the payment gateway's mappers, remote source, repository and GwService into a Katana
 * component in which every binding is a factory, so each lookup builds a fresh instance. Each
 * provider resolves its arguments with get() by type, and several providers consume objects built
 * by other providers in this same module. Anything the module does not bind itself, such as the
 * sign-on session, connectivity and shop-state providers, has to resolve from the application
 * component listed as a dependency.
 */
package app.di.gateway

import app.checkout5.PaymentOptionsMapper
import app.mappers.PaymentMethodVariantMapper
import app.network.ApiServiceFactory
import app.payment.PaymentRemoteSource
import app.payment.PaymentRepository
import app.payment.checkout.PaymentRepositoryImpl
import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import payment.mapping.BillingAgreementMapper
import payment.mapping.PaymentMethodRequestMapper
import paymentservice.GwService

/**
 * The second list holds the components this one depends on; a lookup that the gateway module
 * cannot satisfy falls through to the application component.
 */
internal fun gatewayModules() = Component(
    listOf(gatewayModule()),
    listOf(KatanaApplication.component())
)

private fun gatewayModule() = Module {
    factory {
        provideBillingAgreementMapper()
    }

    factory {
        providePaymentMethodVariantMapper()
    }

    factory {
        providePaymentOptionsMapper()
    }

    factory {
        providePaymentMethodRequestMapper()
    }

    factory {
        providePaymentRemoteSource()
    }

    factory {
        providePaymentRepository()
    }

    factory {
        provideGwService()
    }
}

/**
 * Bindings are keyed by return type, not function name, so this one supplies
 * billingAgreementMapper in providePaymentOptionsMapper.
 */
private fun ProviderDsl.provideBillingAgreementMapper(): BillingAgreementMapper {
    return BillingAgreementMapper()
}

private fun ProviderDsl.providePaymentMethodVariantMapper(): PaymentMethodVariantMapper {
    return PaymentMethodVariantMapper()
}

private fun ProviderDsl.providePaymentOptionsMapper(): PaymentOptionsMapper {
    return PaymentOptionsMapper(
        customerTypeMapper = get(),
        paymentMethodTypeMapper = get(),
        billingAgreementMapper = get(),
        paymentMethodVariantMapper = get()
    )
}

/**
 * Keyed by return type, so this is what patchRequestMapper receives in providePaymentRepository.
 */
private fun ProviderDsl.providePaymentMethodRequestMapper(): PaymentMethodRequestMapper {
    return PaymentMethodRequestMapper()
}

private fun ProviderDsl.providePaymentRemoteSource(): PaymentRemoteSource {
    // The name picks one specific ApiServiceFactory binding; a name with no matching registration
    // fails only when this provider runs, not when the module is built.
    return get<ApiServiceFactory>(name = "GW_REMOTE_SOURCE_PROVIDER")
        .create(PaymentRemoteSource::class.java)
}

private fun ProviderDsl.providePaymentRepository(): PaymentRepository {
    return PaymentRepository(
        remoteSource = get(),
        patchRequestMapper = get(),
        signOnSessionProvider = get(),
        connectivityProvider = get(),
        shopStateProvider = get()
    )
}

/**
 * The declared return type, not PaymentRepositoryImpl, is the binding key, so consumers must ask
 * for GwService.
 */
private fun ProviderDsl.provideGwService(): GwService {
    return PaymentRepositoryImpl(
        shopPaymentRemote = get(),
        toPaymentOptions = get(),
        toQueryMapMapper = get(),
        checkoutMapper = get(),
        shopState = get()
    )
}
