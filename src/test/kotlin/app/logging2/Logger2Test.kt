/*
 * Plants Timber's debug tree and checks that Logger2.logError's message, which contains a percent
 * sign, reaches Robolectric's captured log unchanged.
 */
package app.logging2

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class Logger2Test {

    /**
     * Removing all trees after each test keeps the planted debug tree from logging in later tests.
     */
    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun anErrorMessageWithAPercentSignIsLogged() {
        Timber.plant(Timber.DebugTree())
        Logger2.logError("Only 50% of the basket was saved")
        // endsWith lets the logged message carry text before the expected one while still
        // requiring the percent sign to survive as written.
        assertTrue(ShadowLog.getLogs().any { it.msg.endsWith("Only 50% of the basket was saved") })
    }
}
