@file:JvmName("AppModule")

package app.di16

import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import push.PushNotifier
import registry.DefinitionRegistry

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Both definitions are factories, so every lookup builds a new instance.
 */
fun appModule(): n_2 = n_2 {
    val factoryType = f_2.a_2.FACTORY
    DefinitionRegistry.declare(
        this,
        NotificationManagerCompat::class.java,
        null,
        false,
        factoryType,
        g_2 {
            NotificationManagerCompat.from(
                component().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context
            )
        }
    )
    DefinitionRegistry.declare(
        this,
        PushNotifier::class.java,
        null,
        false,
        factoryType,
        g_2 {
            // The "APPLICATION_CONTEXT" name must match the name under which the context is
            // declared. The notification manager is resolved from the unnamed definition above.
            val context = component().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context
            val compatNotifications = component().f(
                m_2.b(NotificationManagerCompat::class.java, null),
                true
            ).a() as NotificationManagerCompat
            PushNotifier(
                context = context,
                notificationManager = compatNotifications
            )
        }
    )
}
