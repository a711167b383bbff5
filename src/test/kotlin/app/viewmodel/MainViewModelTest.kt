/*
 * Builds the start view model from the app's modules over proxy doubles for the data layer, calls
 * syncUserSubscriptions and checks the user attributes it sets. Every double records
 * setBooleanAttribute calls into one shared map and answers other calls by method name. The
 * subscription and sync answers chosen here therefore decide the attributes.
 */
package app.viewmodel

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.analytics3.UserAttribute
import app.bonusdata.Subscription
import app.coroutines.SuspendingSource
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.recipe.bookmark3.ObdaTixStore
import app.sync.SyncApi
import app.sync2.SyncService
import app.sync4.CartDataSource
import auth.AuthService
import benefits.EmployeeBenefitsRepository
import common.CommonModule
import app.coroutines.di.coroutineModule
import domain.DomainModule
import market.MarketRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import presentation.PresentationModule
import profile.UserProfileStore
import push.PushNotificationAttributesProvider
import qualifier.QualifierFactory
import java.lang.reflect.Proxy
import java.time.ZonedDateTime

/** MainActivity's start view model as the app's modules build it; the data layer under the use cases is doubled. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    /**
     * Shared by all doubles of a test. The assertion compares the map whole, so setting any extra
     * attribute fails the test.
     */
    private val attributes = mutableMapOf<UserAttribute, Any?>()

    private inline fun <reified T> answering(vararg answers: Pair<String, Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            if (method.name == "setBooleanAttribute") attributes[args[0] as UserAttribute] = args[1]
            // Methods not named in answers get a successful Unit result, including
            // setBooleanAttribute after it is recorded.
            answers.toMap().getOrElse(method.name) { TransferResult.Success(ErrorType.SUCCESS, Unit) }
        } as T

    @Test
    fun subscriptionsBecomeTheUsersPushAttributes() {
        val member = Subscription.Subscribed("r-1", "Kim", "Berg", ZonedDateTime.now())
        val data = Module {
            factory { answering<CartDataSource>() }
            factory { answering<EmployeeBenefitsRepository>() }
            factory { answering<ObdaTixStore>() }
            factory { answering<UserProfileStore>() }
            factory { answering<MarketRepository2>() }
            factory { answering<AuthService>() }
            factory { answering<SyncService>() }
            factory { answering<SyncApi>("apply" to TransferResult.Success(ErrorType.SUCCESS, false)) }
            // fetchPrimary hands back the subscribed member and SyncApi's apply answers false;
            // every other call on the doubles succeeds with Unit.
            factory { answering<SuspendingSource>("fetchPrimary" to TransferResult.Success(ErrorType.SUCCESS, member)) }
            factory { answering<PushNotificationAttributesProvider>() }
        }
        val component = Component(listOf(CommonModule.create(), coroutineModule(), DomainModule.create(), PresentationModule.create(), app.di35.createAppModule(), data))
        // Looked up as a ViewModel under a qualifier made from the class, then cast.
        val viewModel = ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, QualifierFactory.create(MainViewModel::class.java, null), null, null), false, null).value as MainViewModel

        viewModel.syncUserSubscriptions()
        // Fifty idle rounds with 10 ms sleeps, about half a second, give the launched work time to
        // reach the doubles.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        assertEquals(mapOf(UserAttribute.EBON_USER to false, UserAttribute.BONUS_USER to true), attributes)
    }
}
