/*
 * Builds a dependency module that registers two factory definitions: a NotificationManagerCompat
 * created from the context bound under the "APPLICATION_CONTEXT" name, and a PushNotifier built
 * from that same context plus the NotificationManagerCompat definition. Because both use the
 * FACTORY kind, every resolution constructs a new instance instead of reusing one.
 */
@file:JvmName("AppModule")

package app.di16

import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import push.PushNotifier
import registry.DefinitionRegistry

import android.content.Context
import androidx.core.app.NotificationManagerCompat

fun appModule(): Module = Module {
    val factoryType = Declaration.Kind.FACTORY
    DefinitionRegistry.declare(
        this,
        NotificationManagerCompat::class.java,
        null,
        false,
        factoryType,
        DefinitionFactory {
            NotificationManagerCompat.from(
                component().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context
            )
        }
    )
    DefinitionRegistry.declare(
        this,
        PushNotifier::class.java,
        null,
        false,
        factoryType,
        DefinitionFactory {
            val context = component().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context
            // Resolved by type with a null name, so this lookup matches the unnamed
            // NotificationManagerCompat key declared above.
            val compatNotifications = component().resolve(
                Key.of(NotificationManagerCompat::class.java, null),
                true
            ).value as NotificationManagerCompat
            PushNotifier(
                context = context,
                notificationManager = compatNotifications
            )
        }
    )
}
