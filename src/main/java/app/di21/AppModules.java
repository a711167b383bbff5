/*
 * Each call builds a new Katana component from two modules, service and animation, and gives it
 * two dependency components, the core list and the suggestion list. Every factory method here runs
 * again on each call.
 */
package app.di21;

import de.mineto.app.style.animation.injection.AnimationModuleKt;

import app.di.core.CoreModuleList;
import app.suggestion.SuggestionModuleList;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.Component;
import org.rewedigital.katana.Module;

public abstract class AppModules {
    public static final Component createAppModule() {
        return new Component(
                CollectionsKt.listOf(
                        new Module[]{
                                ServiceModuleKt.serviceModule(),
                                AnimationModuleKt.animationModule() }),
                CollectionsKt.listOf(
                        new Component[]{
                                CoreModuleList.createModule(),
                                SuggestionModuleList.getModule() }));
    }
}
