package app.di35

import app.account.BonusAccountLoader
import android.content.res.Resources
import api.ApiClient2
import app.auth4.AuthStateViewModel
import app.auth4.AuthViewModel
import basket.BasketStateProvider
import viewmodel.BonusViewModel
import calrotor.GetCalroTorList
import app.cart.CartRepository2
import repository.PushNotificationRepository
import user.ClockSource
import app.sync4.CartDataSource
import app.sync4.SessionDataSource
import registry.DefinitionRegistry
import scope.ModuleScope
import app.prirono.ClearRunner
import app.prirono.EbonUserLoader
import app.prirono.RefreshRunner
import app.prirono.ResetRunner
import app.prirono.UserLoader
import household.BonusHouseholdRepository
import app.cart.items.CartItemNameLoader
import kotlinx.coroutines.CoroutineDispatcher
import app.loader.AccountLoader
import app.loader.BasketRefresher
import app.loader.SingleSignOnLoader
import login.navigation.LoginViewModel
import loyaltypoints.usecase.LoyaltyPointsResultUseCase
import loyalty.LoyaltyPointsDataRepository
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import profile.UserProfileStore
import push.PushNotificationAttributesProvider
import app.session2.SessionApi
import signin.LoginDataLoader
import signin.LoginDataReader
import signin.LoginDataRefresher
import signin.SignInCoordinator
import app.coroutines.SuspendingSource
import resources.StringIds
import app.sync.SyncApi
import app.talvorix.TimeSlotLoader
import usecase.ShopLoader
import qualifier.QualifierFactory

private fun createRefreshRunner(scope: ModuleScope): RefreshRunner {
    // "IO_DISPATCHER" must match exactly the name the dispatcher is bound under. Every create
    // function in this file asks for that same name.
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    // Each "as" cast throws ClassCastException if the lookup yields an object of another type, so
    // a wrong binding fails here rather than later in RefreshRunner.
    val syncApi = scope.context().f(m_2.b(SyncApi::class.java, null), true).a() as SyncApi
    return RefreshRunner(dispatcher, syncApi)
}

private fun createSingleSignOnLoader(scope: ModuleScope): SingleSignOnLoader {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val cartDataSource = scope.context().f(m_2.b(CartDataSource::class.java, null), true).a() as CartDataSource
    return SingleSignOnLoader(dispatcher, cartDataSource)
}

private fun createClearRunner(scope: ModuleScope): ClearRunner {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val syncApi = scope.context().f(m_2.b(SyncApi::class.java, null), true).a() as SyncApi
    return ClearRunner(dispatcher, syncApi)
}

private fun createGetCalroTorList(scope: ModuleScope): GetCalroTorList {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val cartRepository = scope.context().f(m_2.b(CartRepository2::class.java, null), true).a() as CartRepository2
    return GetCalroTorList(dispatcher, cartRepository)
}

private fun createShopLoader(scope: ModuleScope): ShopLoader {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val householdRepository = scope.context().f(m_2.b(BonusHouseholdRepository::class.java, null), true).a() as BonusHouseholdRepository
    return ShopLoader(dispatcher, householdRepository)
}

private fun createBonusAccountLoader(scope: ModuleScope): BonusAccountLoader {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val suspendingSource = scope.context().f(m_2.b(SuspendingSource::class.java, null), true).a() as SuspendingSource
    return BonusAccountLoader(dispatcher, suspendingSource)
}

private fun createEbonUserLoader(scope: ModuleScope): EbonUserLoader {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val syncApi = scope.context().f(m_2.b(SyncApi::class.java, null), true).a() as SyncApi
    return EbonUserLoader(dispatcher, syncApi)
}

private fun createLoginViewModel(scope: ModuleScope): LoginViewModel {
    // The BonusViewModel is wrapped in LoginViewModelImpl and handed out as LoginViewModel, so
    // callers see only the interface type.
    return LoginViewModel(scope.context().f(m_2.b(BonusViewModel::class.java, null), true).a() as BonusViewModel)
}

private fun createBasketRefresher(scope: ModuleScope): BasketRefresher {
    // UserProfileStore is the third argument here and in TimeSlotLoader. The order must follow
    // each constructor, because the lookups carry no parameter names.
    return BasketRefresher(
        scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b(BasketStateProvider::class.java, null), true).a() as BasketStateProvider,
        scope.context().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
    )
}

/**
 * Every collaborator is resolved before AuthStateViewModel is constructed, so one missing binding
 * fails the whole build before any view model exists. BonusViewModel, ClockSource, SessionApi,
 * Resources and PushNotificationAttributesProvider are not declared in registerDefinitions, so the
 * context must supply them from elsewhere.
 */
private fun createAuthViewModel(scope: ModuleScope): AuthViewModel {
    val bonusViewModel = scope.context().f(m_2.b(BonusViewModel::class.java, null), true).a() as BonusViewModel
    val clockSource = scope.context().f(m_2.b(ClockSource::class.java, null), true).a() as ClockSource
    val resetRunner = scope.context().f(m_2.b(ResetRunner::class.java, null), true).a() as ResetRunner
    val userLoader = scope.context().f(m_2.b(UserLoader::class.java, null), true).a() as UserLoader
    val loyaltyPointsResultUseCase = scope.context().f(m_2.b(LoyaltyPointsResultUseCase::class.java, null), true).a() as LoyaltyPointsResultUseCase
    val refreshRunner = scope.context().f(m_2.b(RefreshRunner::class.java, null), true).a() as RefreshRunner
    val clearRunner = scope.context().f(m_2.b(ClearRunner::class.java, null), true).a() as ClearRunner
    val timeSlotLoader = scope.context().f(m_2.b(TimeSlotLoader::class.java, null), true).a() as TimeSlotLoader
    val signInCoordinator = scope.context().f(m_2.b(SignInCoordinator::class.java, null), true).a() as SignInCoordinator
    val loginDataReader = scope.context().f(m_2.b(LoginDataReader::class.java, null), true).a() as LoginDataReader
    val loginDataRefresher = scope.context().f(m_2.b(LoginDataRefresher::class.java, null), true).a() as LoginDataRefresher
    val loginDataLoader = scope.context().f(m_2.b(LoginDataLoader::class.java, null), true).a() as LoginDataLoader
    val accountLoader = scope.context().f(m_2.b(AccountLoader::class.java, null), true).a() as AccountLoader
    val singleSignOnLoader = scope.context().f(m_2.b(SingleSignOnLoader::class.java, null), true).a() as SingleSignOnLoader
    val sessionApi = scope.context().f(m_2.b(SessionApi::class.java, null), true).a() as SessionApi
    val basketRefresher = scope.context().f(m_2.b(BasketRefresher::class.java, null), true).a() as BasketRefresher
    // The attribute string is read once, when the view model is built. The instance keeps that
    // value even if the resources bound as "APP_RESOURCES" would later return a different one.
    val string: String = (scope.context().f(m_2.b(Resources::class.java, "APP_RESOURCES"), true).a() as Resources)
        .getString(StringIds.PUSH_NOTIFICATION_ANDROID_APP_VERSION_ATTRIBUTE)
    val pushNotificationAttributesProvider = scope.context().f(m_2.b(PushNotificationAttributesProvider::class.java, null), true).a() as PushNotificationAttributesProvider
    val getCalroTorList = scope.context().f(m_2.b(GetCalroTorList::class.java, null), true).a() as GetCalroTorList
    val shopLoader = scope.context().f(m_2.b(ShopLoader::class.java, null), true).a() as ShopLoader
    val bonusAccountLoader = scope.context().f(m_2.b(BonusAccountLoader::class.java, null), true).a() as BonusAccountLoader
    val ebonUserLoader = scope.context().f(m_2.b(EbonUserLoader::class.java, null), true).a() as EbonUserLoader
    // Arguments go by position, and their order differs from the fetch order above: refreshRunner
    // and clearRunner come before userLoader, and ebonUserLoader and bonusAccountLoader come
    // before signInCoordinator. When adding or moving one, follow the AuthStateViewModel parameter
    // list, not the order of the lookups.
    val viewModel = AuthStateViewModel(bonusViewModel, clockSource, resetRunner, refreshRunner, clearRunner, userLoader, loyaltyPointsResultUseCase, ebonUserLoader, bonusAccountLoader, signInCoordinator, loginDataReader, loginDataRefresher, loginDataLoader, accountLoader, singleSignOnLoader, sessionApi, basketRefresher, timeSlotLoader, string, pushNotificationAttributesProvider, getCalroTorList, shopLoader)
    // init() runs before the view model leaves this function. Every AuthViewModel built through
    // this binding has therefore already been initialised, and each new instance runs init()
    // again.
    viewModel.init()
    return viewModel
}

private fun createCartItemNameLoader(scope: ModuleScope): CartItemNameLoader {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val cartItemRepository = scope.context().f(m_2.b(PushNotificationRepository::class.java, null), true).a() as PushNotificationRepository
    return CartItemNameLoader(dispatcher, cartItemRepository)
}

private fun createSignInCoordinator(scope: ModuleScope): SignInCoordinator {
    return SignInCoordinator(
        scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b(SessionDataSource::class.java, null), true).a() as SessionDataSource,
        scope.context().f(m_2.b(CartDataSource::class.java, null), true).a() as CartDataSource
    )
}

private fun createLoginDataReader(scope: ModuleScope): LoginDataReader {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val sessionDataSource = scope.context().f(m_2.b(SessionDataSource::class.java, null), true).a() as SessionDataSource
    return LoginDataReader(dispatcher, sessionDataSource)
}

private fun createLoginDataRefresher(scope: ModuleScope): LoginDataRefresher {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val sessionDataSource = scope.context().f(m_2.b(SessionDataSource::class.java, null), true).a() as SessionDataSource
    return LoginDataRefresher(dispatcher, sessionDataSource)
}

private fun createLoginDataLoader(scope: ModuleScope): LoginDataLoader {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val sessionDataSource = scope.context().f(m_2.b(SessionDataSource::class.java, null), true).a() as SessionDataSource
    return LoginDataLoader(dispatcher, sessionDataSource)
}

private fun createTimeSlotLoader(scope: ModuleScope): TimeSlotLoader {
    return TimeSlotLoader(
        scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b(ApiClient2::class.java, null), true).a() as ApiClient2,
        scope.context().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
    )
}

private fun createUserLoader(scope: ModuleScope): UserLoader {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val syncApi = scope.context().f(m_2.b(SyncApi::class.java, null), true).a() as SyncApi
    return UserLoader(dispatcher, syncApi)
}

/** Builds the module holding the factory and view model bindings below. */
fun createAppModule(): n_2 = n_2 { registerDefinitions(this) }

/**
 * Each type is declared once with a null name, except the two view models at the end.
 */
private fun registerDefinitions(module: o_2) {
    // Every declaration below shares this one type value, so changing it changes all of them at
    // once.
    val type = f_2.a_2.FACTORY
    DefinitionRegistry.declare(module, AccountLoader::class.java, null, false, type, g_2(::createAccountLoader))
    DefinitionRegistry.declare(module, ResetRunner::class.java, null, false, type, g_2(::createResetRunner))
    DefinitionRegistry.declare(module, BasketRefresher::class.java, null, false, type, g_2(::createBasketRefresher))
    DefinitionRegistry.declare(module, CartItemNameLoader::class.java, null, false, type, g_2(::createCartItemNameLoader))
    DefinitionRegistry.declare(module, SignInCoordinator::class.java, null, false, type, g_2(::createSignInCoordinator))
    DefinitionRegistry.declare(module, LoginDataReader::class.java, null, false, type, g_2(::createLoginDataReader))
    DefinitionRegistry.declare(module, LoginDataRefresher::class.java, null, false, type, g_2(::createLoginDataRefresher))
    DefinitionRegistry.declare(module, LoginDataLoader::class.java, null, false, type, g_2(::createLoginDataLoader))
    DefinitionRegistry.declare(module, TimeSlotLoader::class.java, null, false, type, g_2(::createTimeSlotLoader))
    DefinitionRegistry.declare(module, UserLoader::class.java, null, false, type, g_2(::createUserLoader))
    DefinitionRegistry.declare(module, LoyaltyPointsResultUseCase::class.java, null, false, type, g_2(::createLoyaltyPointsResultUseCase))
    DefinitionRegistry.declare(module, RefreshRunner::class.java, null, false, type, g_2(::createRefreshRunner))
    DefinitionRegistry.declare(module, SingleSignOnLoader::class.java, null, false, type, g_2(::createSingleSignOnLoader))
    DefinitionRegistry.declare(module, ClearRunner::class.java, null, false, type, g_2(::createClearRunner))
    DefinitionRegistry.declare(module, GetCalroTorList::class.java, null, false, type, g_2(::createGetCalroTorList))
    DefinitionRegistry.declare(module, ShopLoader::class.java, null, false, type, g_2(::createShopLoader))
    DefinitionRegistry.declare(module, BonusAccountLoader::class.java, null, false, type, g_2(::createBonusAccountLoader))
    DefinitionRegistry.declare(module, EbonUserLoader::class.java, null, false, type, g_2(::createEbonUserLoader))
    // View models are registered under a name derived from their class
    DefinitionRegistry.declare(module, LoginViewModel::class.java, QualifierFactory.create(LoginViewModel::class.java, null), false, type, g_2(::createLoginViewModel))
    // Like LoginViewModel, this is registered under the name from QualifierFactory.nameFor instead
    // of null. The other bindings pass null, and the create functions here look them up with null
    // to match.
    DefinitionRegistry.declare(module, AuthViewModel::class.java, QualifierFactory.create(AuthViewModel::class.java, null), false, type, g_2(::createAuthViewModel))
}

/**
 * AccountLoader takes six collaborators in this positional order. SessionApi,
 * LoyaltyPointsDataRepository, SuspendingSource and UserProfileStore are not declared in this
 * module and must be resolvable from the context.
 */
private fun createAccountLoader(scope: ModuleScope): AccountLoader {
    return AccountLoader(
        scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b(SessionApi::class.java, null), true).a() as SessionApi,
        scope.context().f(m_2.b(SyncApi::class.java, null), true).a() as SyncApi,
        scope.context().f(m_2.b(LoyaltyPointsDataRepository::class.java, null), true).a() as LoyaltyPointsDataRepository,
        scope.context().f(m_2.b(SuspendingSource::class.java, null), true).a() as SuspendingSource,
        scope.context().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
    )
}

private fun createResetRunner(scope: ModuleScope): ResetRunner {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val syncApi = scope.context().f(m_2.b(SyncApi::class.java, null), true).a() as SyncApi
    return ResetRunner(dispatcher, syncApi)
}

private fun createLoyaltyPointsResultUseCase(scope: ModuleScope): LoyaltyPointsResultUseCase {
    val dispatcher = scope.context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher
    val loyaltyPointsDataRepository = scope.context().f(m_2.b(LoyaltyPointsDataRepository::class.java, null), true).a() as LoyaltyPointsDataRepository
    return LoyaltyPointsResultUseCase(dispatcher, loyaltyPointsDataRepository)
}
