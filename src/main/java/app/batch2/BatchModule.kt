/*
 * Registers two dependency bindings: a new user-data editor from the Batch SDK each time one is
 * requested, and one shared attributes provider built around the editor resolved at its first
 * creation.
 */
package app.batch2

import app.batch.BatchUserAttributes
import com.batch.android.Batch
import com.batch.android.BatchUserDataEditor
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import push.PushNotificationAttributesProvider

fun createModule() = Module {
    factory<BatchUserDataEditor> {
        Batch.User.editor()
    }

    singleton<PushNotificationAttributesProvider> {
        BatchUserAttributes(get<BatchUserDataEditor>())
    }
}
