/*
 * Builds a Katana module that declares a factory for Debouncer instances of no-argument callbacks.
 * Each instance gets the coroutine context resolved under the "MAIN_CONTEXT" key and a fixed
 * one-second delay.
 */
package de.mineto.app.style.view.searchview.injection

import debounce.Debouncer
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import registry.declare
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module

fun searchViewModule(): Module {
  return Module {
    // One second converted to milliseconds gives 1000, and every Debouncer built here shares that
    // value.
    val taskDelay = TimeUnit.SECONDS.toMillis(1)
    declare(
      Debouncer::class.java, null, false, Declaration.Kind.FACTORY,
      DefinitionFactory {
        Debouncer<() -> Unit>(
          coroutineContext = component().resolve(Key.of(CoroutineContext::class.java, "MAIN_CONTEXT"), true).value as CoroutineContext,
          taskDelay = taskDelay
        )
      }
    )
  }
}
