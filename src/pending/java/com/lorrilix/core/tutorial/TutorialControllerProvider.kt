/*
 * Supplies the tutorial controllers that TutorialCoordinator may activate, listed in priority
 * order.
 */
package com.lorrilix.core.tutorial

import com.lorrilix.core.tutorial.controller.AgeVerificationTutorialController
import com.lorrilix.core.tutorial.controller.AutoScanTutorialController
import com.lorrilix.core.tutorial.controller.BaseTutorialController
import com.lorrilix.core.tutorial.controller.ChangeQuantityTutorialController
import com.lorrilix.core.tutorial.controller.FindReceiptsTutorialController
import com.lorrilix.core.tutorial.controller.OpenScannerTutorialController
import com.lorrilix.core.tutorial.controller.QuickCountTutorialController
import com.lorrilix.core.tutorial.controller.ReceiptDownloadTutorialController
import com.lorrilix.core.tutorial.controller.ScanMultipleItemsInSuccessionTutorialController

open class TutorialControllerProvider {

    /**
     * Order is priority. The coordinator activates the first controller whose shouldStartTutorial
     * accepts the event. For example, if OpenScannerTutorialController and
     * QuickCountTutorialController both accept, OpenScannerTutorialController wins. The property
     * is open so that a subclass can supply a different list.
     */
    open var prioritisedTutorialControllers: List<BaseTutorialController> = mutableListOf(
            OpenScannerTutorialController(),
            AgeVerificationTutorialController(),
            AutoScanTutorialController(),
            ChangeQuantityTutorialController(),
            ScanMultipleItemsInSuccessionTutorialController(),
            FindReceiptsTutorialController(),
            ReceiptDownloadTutorialController(),
            QuickCountTutorialController()
    )
}
