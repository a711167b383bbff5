package app.di21;

import de.mineto.app.style.animation.injection.AnimationModuleKt;

import app.di.core.CoreModuleList;
import app.suggestion.SuggestionModuleList;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.b_2;
import org.rewedigital.katana.n_2;

public abstract class AppModules {
    /**
     * Each call builds a new object. The first list holds the service and animation modules, the
     * second the core and suggestion module lists, in that order.
     */
    public static final b_2 createAppModule() {
        return new b_2(
                CollectionsKt.listOf(
                        new n_2[]{
                                ServiceModuleKt.serviceModule(),
                                AnimationModuleKt.animationModule() }),
                CollectionsKt.listOf(
                        new b_2[]{
                                CoreModuleList.createModule(),
                                SuggestionModuleList.getModule() }));
    }
}
