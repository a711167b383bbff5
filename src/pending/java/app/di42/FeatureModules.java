/*
 * Builds a Katana Component from AppModule's module and the feature module, with the core
 * component and the application component as its dependencies. Each call creates a new Component.
 */
package app.di42;

import Fg.KatanaApplication;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.Component;
import org.rewedigital.katana.Module;

import pB.CoreModules;
import app.di.feature.FeatureModuleKt;

public abstract class FeatureModules {
    public static final Component featureModule() {
        return new Component(CollectionsKt.listOf(new Module[]{AppModule.createModule(), FeatureModuleKt.featureModule()}), CollectionsKt.listOf(new Component[]{CoreModules.coreModule(), KatanaApplication.component()}));
    }
}
