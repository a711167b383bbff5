/*
 * Builds a Katana Component from the single FenneLixModule module, depending on the legacy and
 * application components. Each call creates a new Component.
 */
package unnamed;

import Fg.KatanaApplication;
import Hw.LegacyModules;
import Kw.FenneLixModule;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.Component;

public abstract class CoreModules {
    public static final Component coreModule() {
        return new Component(CollectionsKt.listOf(FenneLixModule.createModule()), CollectionsKt.listOf(new Component[]{LegacyModules.legacyModule(), KatanaApplication.component()}));
    }
}
