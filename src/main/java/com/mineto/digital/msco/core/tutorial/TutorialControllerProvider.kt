/*
 * Supplies the ordered tutorial controller list; TutorialCoordinator activates the first
 * controller in this order that wants to start. Callers can remove controllers by type before the
 * list is read. The class and property are open, so a subclass can substitute its own list.
 */
package com.mineto.digital.msco.core.tutorial

import com.mineto.digital.msco.core.tutorial.controller.AgeVerificationTutorialController
import com.mineto.digital.msco.core.tutorial.controller.AutoScanTutorialController
import com.mineto.digital.msco.core.tutorial.controller.BaseTutorialController
import com.mineto.digital.msco.core.tutorial.controller.FindReceiptsTutorialController
import com.mineto.digital.msco.core.tutorial.controller.OpenScannerTutorialController
import com.mineto.digital.msco.core.tutorial.controller.QuickCountTutorialController
import com.mineto.digital.msco.core.tutorial.controller.ReceiptDownloadTutorialController
import com.mineto.digital.msco.core.tutorial.controller.ScanMultipleItemsInSuccessionTutorialController
import com.mineto.digital.msco.util.util.mutableLazy

open class TutorialControllerProvider {

    /**
     * Delegated to mutableLazy with the default seven controllers, highest priority first.
     */
    open var prioritisedTutorialControllers: MutableList<BaseTutorialController> by mutableLazy {
        mutableListOf(
            OpenScannerTutorialController(),
            AgeVerificationTutorialController(),
            AutoScanTutorialController(),
            ScanMultipleItemsInSuccessionTutorialController(),
            FindReceiptsTutorialController(),
            ReceiptDownloadTutorialController(),
            QuickCountTutorialController()
        )
    }

    /**
     * The reified type check removes instances of T and of any subclass of T.
     */
    inline fun <reified T : BaseTutorialController> removeTutorial() {
        prioritisedTutorialControllers.removeAll { it is T }
    }

    /**
     * Matches the exact runtime class only, so subclasses of tutorialClass stay in the list.
     */
    fun removeTutorial(tutorialClass: Class<out BaseTutorialController>) {
        prioritisedTutorialControllers.removeAll { it.javaClass == tutorialClass }
    }
}
