@file:JvmName("AppModule")

package app.di42

import android.content.Context
import android.content.res.Resources

import api.PickupApiClient

import auth.AuthProvider

import registry.declare

import bootstrap.Bootstrap

import checkout.AvailabilityChecker
import app.checkout6.CheckoutOrderModifier
import checkout.OrderModifyLoaderService
import checkout.PickupExpiryService
import checkout.StoreLookupService

import document.ExportDocumentUseCase
import document.OpenDocumentUseCase

import scope.ModuleScope

import files.CacheDirProvider
import app.download.FileOpener

import app.text.DeliveryTimeFormatter
import app.text.OrderStatusFormatter

import images.DownloadShopImagesUseCase

import invoice.InvoiceLoader

import kotlinx.coroutines.CoroutineDispatcher

import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2

import orders.FetchInvoicesUseCase
import orders.FetchOrderDetailUseCase
import orders.FetchOrdersUseCase
import orders.FetchShopStateUseCase

import orders.repository.OrdersRepository
import repository.ShopStateRepository

import shop.ShopDataSource

import app.fulfillment.ShopStateLoader

import app.shop3.ShopTitleLoader

import storage.LocalStore

import recipesearch.OrdersViewModel

import app.export.DocumentExporter
import app.export.ExternalFileViewer

import org.rewedigital.katana.androidx.viewmodel.viewModelName

/**
 * All bindings are declared in defineBindings. The provide functions run only when their binding
 * is resolved, not when the module is built.
 */
fun createModule(): n_2 = n_2 { defineBindings(this) }

private fun provideInvoiceLoader(scope: ModuleScope): InvoiceLoader {
    // The cast throws ClassCastException at resolve time if "IO_DISPATCHER" is bound to something
    // other than a CoroutineDispatcher. No binding here declares that name, so it must reach the
    // component by another route.
    val dispatcher = scope.component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val shopDataSource = scope.component().f(m_2.b(ShopDataSource::class.java, null), true).a() as ShopDataSource
    return InvoiceLoader(dispatcher, shopDataSource)
}

/**
 * Takes the same dispatcher-plus-repository pair as provideFetchInvoicesUseCase. Only the
 * constructed type differs.
 */
private fun provideFetchOrderDetailUseCase(scope: ModuleScope): FetchOrderDetailUseCase {
    val dispatcher = scope.component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val repository = scope.component().f(m_2.b(OrdersRepository::class.java, null), true).a() as OrdersRepository
    return FetchOrderDetailUseCase(dispatcher, repository)
}

/**
 * Nothing in defineBindings declares Resources under "APP_RESOURCES" or a CacheDirProvider.
 * Resolution depends on the component providing both.
 */
private fun provideExportDocumentUseCase(scope: ModuleScope): ExportDocumentUseCase {
    val dispatcher = scope.component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val resources = scope.component().f(m_2.b(Resources::class.java, "APP_RESOURCES"), true).a() as Resources
    val cacheDirProvider = scope.component().f(m_2.b(CacheDirProvider::class.java, null), true).a() as CacheDirProvider
    return ExportDocumentUseCase(dispatcher, resources, cacheDirProvider)
}

private fun provideOpenDocumentUseCase(scope: ModuleScope): OpenDocumentUseCase {
    val fileOpener = scope.component().f(m_2.b(FileOpener::class.java, null), true).a() as FileOpener
    return OpenDocumentUseCase(fileOpener)
}

private fun provideFetchInvoicesUseCase(scope: ModuleScope): FetchInvoicesUseCase {
    val dispatcher = scope.component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val repository = scope.component().f(m_2.b(OrdersRepository::class.java, null), true).a() as OrdersRepository
    return FetchInvoicesUseCase(dispatcher, repository)
}

private fun provideOrderStatusFormatter(scope: ModuleScope): OrderStatusFormatter {
    val resources = scope.component().f(m_2.b(Resources::class.java, "APP_RESOURCES"), true).a() as Resources
    return OrderStatusFormatter(resources)
}

/**
 * Arguments are positional and must follow the OrdersViewModel constructor order. Each value is
 * cast to a distinct type, so a swap fails to compile. FetchOrdersUseCase, AvailabilityChecker,
 * CheckoutOrderModifier and DownloadShopImagesUseCase are not declared in defineBindings, so the
 * component has to supply them.
 */
private fun provideOrdersViewModel(scope: ModuleScope): OrdersViewModel {
    return OrdersViewModel(
        scope.component().f(m_2.b(FetchOrdersUseCase::class.java, null), true).a() as FetchOrdersUseCase,
        scope.component().f(m_2.b(FetchOrderDetailUseCase::class.java, null), true).a() as FetchOrderDetailUseCase,
        scope.component().f(m_2.b(ExportDocumentUseCase::class.java, null), true).a() as ExportDocumentUseCase,
        scope.component().f(m_2.b(OpenDocumentUseCase::class.java, null), true).a() as OpenDocumentUseCase,
        scope.component().f(m_2.b(FetchInvoicesUseCase::class.java, null), true).a() as FetchInvoicesUseCase,
        scope.component().f(m_2.b(FetchShopStateUseCase::class.java, null), true).a() as FetchShopStateUseCase,
        scope.component().f(m_2.b(DownloadShopImagesUseCase::class.java, null), true).a() as DownloadShopImagesUseCase,
        scope.component().f(m_2.b(AvailabilityChecker::class.java, null), true).a() as AvailabilityChecker,
        scope.component().f(m_2.b(PickupExpiryService::class.java, null), true).a() as PickupExpiryService,
        scope.component().f(m_2.b(OrderModifyLoaderService::class.java, null), true).a() as OrderModifyLoaderService,
        scope.component().f(m_2.b(CheckoutOrderModifier::class.java, null), true).a() as CheckoutOrderModifier,
        scope.component().f(m_2.b(ShopStateLoader::class.java, null), true).a() as ShopStateLoader,
        scope.component().f(m_2.b(ShopTitleLoader::class.java, null), true).a() as ShopTitleLoader,
        scope.component().f(m_2.b(InvoiceLoader::class.java, null), true).a() as InvoiceLoader,
        scope.component().f(m_2.b(DocumentExporter::class.java, null), true).a() as DocumentExporter,
        scope.component().f(m_2.b(ExternalFileViewer::class.java, null), true).a() as ExternalFileViewer,
    )
}

/**
 * Ignores the scope because it has no dependencies. The same holds for DocumentExporter,
 * LocalStore, OrderModifyLoaderService and Bootstrap.
 */
private fun provideExternalFileViewer(scope: ModuleScope): ExternalFileViewer = ExternalFileViewer()

private fun provideDeliveryTimeFormatter(scope: ModuleScope): DeliveryTimeFormatter {
    val resources = scope.component().f(m_2.b(Resources::class.java, "APP_RESOURCES"), true).a() as Resources
    return DeliveryTimeFormatter(resources)
}

private fun provideDocumentExporter(scope: ModuleScope): DocumentExporter = DocumentExporter()

private fun provideLocalStore(scope: ModuleScope): LocalStore = LocalStore()

/**
 * Takes the repository before the dispatcher, unlike the other use cases here. Keep this order in
 * step with the FetchShopStateUseCase constructor.
 */
private fun provideFetchShopStateUseCase(scope: ModuleScope): FetchShopStateUseCase {
    val repository = scope.component().f(m_2.b(ShopStateRepository::class.java, null), true).a() as ShopStateRepository
    val dispatcher = scope.component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val availabilityChecker = scope.component().f(m_2.b(AvailabilityChecker::class.java, null), true).a() as AvailabilityChecker
    val orderModifier = scope.component().f(m_2.b(CheckoutOrderModifier::class.java, null), true).a() as CheckoutOrderModifier
    return FetchShopStateUseCase(repository, dispatcher, availabilityChecker, orderModifier)
}

private fun provideStoreLookupService(scope: ModuleScope): StoreLookupService {
    val dispatcher = scope.component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val shopDataSource = scope.component().f(m_2.b(ShopDataSource::class.java, null), true).a() as ShopDataSource
    return StoreLookupService(dispatcher, shopDataSource)
}

private fun provideOrderModifyLoaderService(scope: ModuleScope): OrderModifyLoaderService = OrderModifyLoaderService()

/**
 * PickupApiClient is requested with a null name and is not declared in defineBindings.
 */
private fun providePickupExpiryService(scope: ModuleScope): PickupExpiryService {
    val dispatcher = scope.component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val apiClient = scope.component().f(m_2.b(PickupApiClient::class.java, null), true).a() as PickupApiClient
    return PickupExpiryService(dispatcher, apiClient)
}

/**
 * Needs four dependencies, including AuthProvider, which none of the other providers here request.
 */
private fun provideShopStateLoader(scope: ModuleScope): ShopStateLoader {
    val dispatcher = scope.component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val orderModifier = scope.component().f(m_2.b(CheckoutOrderModifier::class.java, null), true).a() as CheckoutOrderModifier
    val authProvider = scope.component().f(m_2.b(AuthProvider::class.java, null), true).a() as AuthProvider
    val shopDataSource = scope.component().f(m_2.b(ShopDataSource::class.java, null), true).a() as ShopDataSource
    return ShopStateLoader(dispatcher, orderModifier, authProvider, shopDataSource)
}

private fun provideShopTitleLoader(scope: ModuleScope): ShopTitleLoader {
    val dispatcher = scope.component().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val shopDataSource = scope.component().f(m_2.b(ShopDataSource::class.java, null), true).a() as ShopDataSource
    return ShopTitleLoader(dispatcher, shopDataSource)
}

private fun provideBootstrap(scope: ModuleScope): Bootstrap = Bootstrap()

/**
 * Resolves Context under "APPLICATION_CONTEXT" but is itself declared with a null name, so the
 * lookup never reaches this provider. Declaring it under "APPLICATION_CONTEXT" would make it
 * resolve itself.
 */
private fun provideContext(scope: ModuleScope): Context {
    return scope.component().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context
}

// Every binding is registered as a factory; the view model is additionally keyed by its view-model name.
private fun defineBindings(module: o_2) {
    // One binding type is shared by every declaration below. Changing it changes how all of them
    // are provided.
    val type = f_2.a_2.FACTORY

    // Each type here is declared once with a null name. A second declaration of the same class
    // with a null name would clash with the first.
    module.declare(Bootstrap::class.java, null, false, type, g_2(::provideBootstrap))
    module.declare(Context::class.java, null, false, type, g_2(::provideContext))
    module.declare(ExternalFileViewer::class.java, null, false, type, g_2(::provideExternalFileViewer))
    module.declare(DeliveryTimeFormatter::class.java, null, false, type, g_2(::provideDeliveryTimeFormatter))
    module.declare(DocumentExporter::class.java, null, false, type, g_2(::provideDocumentExporter))
    module.declare(LocalStore::class.java, null, false, type, g_2(::provideLocalStore))
    module.declare(FetchShopStateUseCase::class.java, null, false, type, g_2(::provideFetchShopStateUseCase))
    module.declare(StoreLookupService::class.java, null, false, type, g_2(::provideStoreLookupService))
    module.declare(OrderModifyLoaderService::class.java, null, false, type, g_2(::provideOrderModifyLoaderService))
    module.declare(PickupExpiryService::class.java, null, false, type, g_2(::providePickupExpiryService))
    module.declare(ShopStateLoader::class.java, null, false, type, g_2(::provideShopStateLoader))
    module.declare(ShopTitleLoader::class.java, null, false, type, g_2(::provideShopTitleLoader))
    module.declare(InvoiceLoader::class.java, null, false, type, g_2(::provideInvoiceLoader))
    module.declare(FetchOrderDetailUseCase::class.java, null, false, type, g_2(::provideFetchOrderDetailUseCase))
    module.declare(ExportDocumentUseCase::class.java, null, false, type, g_2(::provideExportDocumentUseCase))
    module.declare(OpenDocumentUseCase::class.java, null, false, type, g_2(::provideOpenDocumentUseCase))
    module.declare(FetchInvoicesUseCase::class.java, null, false, type, g_2(::provideFetchInvoicesUseCase))
    module.declare(OrderStatusFormatter::class.java, null, false, type, g_2(::provideOrderStatusFormatter))
    // Uses viewModelName(...) as the name instead of null, so a lookup of OrdersViewModel with a
    // null name does not match this binding.
    module.declare(
        OrdersViewModel::class.java,
        viewModelName(OrdersViewModel::class.java, null),
        false,
        type,
        g_2(::provideOrdersViewModel),
    )
}
