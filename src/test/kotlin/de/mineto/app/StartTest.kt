package de.mineto.app

import core.CoreApplication
import environment.EnvironmentUrls
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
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
        val storage = c_2.f(CoreApplication.getInstance().getComponent(), m_2.b(StorageService::class.java, null)).a() as StorageService
        assertSame(storage, c_2.f(CoreApplication.getInstance().getComponent(), m_2.b(StorageService::class.java, null)).a())
        assertTrue(storage.storageDir.isDirectory)
        // The main screen's services come from the same graph.
        assertTrue(c_2.f(CoreApplication.getInstance().getComponent(), m_2.b(EnvironmentUrls::class.java, null)).a() is EnvironmentUrls)
    }
}
