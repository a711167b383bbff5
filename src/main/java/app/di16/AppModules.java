package app.di16;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import app.res.KatanaApplication;
import org.rewedigital.katana.Component;

public abstract class AppModules {
  /**
   * Builds a new Component on every call from one module list and one component list.
   */
  @NotNull
  public static final Component createModules() {
    return new Component(CollectionsKt.listOf(AppModule.appModule()), CollectionsKt.listOf(KatanaApplication.Companion
            .component()));
  }
}
