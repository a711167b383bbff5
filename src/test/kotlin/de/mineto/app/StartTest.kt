/*
 * Checks that the Robolectric application is the app's own class and is registered as
 * CoreApplication's instance, and that its Katana component is already built. StorageService
 * resolves to the same object on two lookups, so it is bound as a single instance, and its storage
 * directory exists. EnvironmentUrls also resolves from the same component.
 */
package de.mineto.app

import core.CoreApplication
import environment.EnvironmentUrls
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.StorageService

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun applicationOnCreateBuildsGraphAndStartsServices() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ReweApp)
        assertSame(app, CoreApplication.getInstance())
        val storage = ComponentContext.resolve(CoreApplication.getInstance().getComponent(), Key.of(StorageService::class.java, null)).value as StorageService
        assertSame(storage, ComponentContext.resolve(CoreApplication.getInstance().getComponent(), Key.of(StorageService::class.java, null)).value)
        assertTrue(storage.storageDir.isDirectory)
        // The main screen's services come from the same graph.
        assertTrue(ComponentContext.resolve(CoreApplication.getInstance().getComponent(), Key.of(EnvironmentUrls::class.java, null)).value is EnvironmentUrls)
    }
}
