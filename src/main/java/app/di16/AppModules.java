package app.di16;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import app.res.KatanaApplication;
import org.rewedigital.katana.b_2;

public abstract class AppModules {
  /**
   * Builds a new b_2 on every call from one module list and one component list.
   */
  @NotNull
  public static final b_2 createModules() {
    return new b_2(CollectionsKt.listOf(AppModule.appModule()), CollectionsKt.listOf(KatanaApplication.Companion
            .component()));
  }
}
