package de.mineto.app.style.view.searchview.injection

import debounce.Debouncer
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import registry.declare
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2

fun searchViewModule(): n_2 {
  return n_2 {
    // Debounce delay of one second, expressed in milliseconds: 1000.
    val taskDelay = TimeUnit.SECONDS.toMillis(1)
    declare(
      Debouncer::class.java, null, false, f_2.a_2.FACTORY,
      g_2 {
        // Each resolution builds a new Debouncer on the context registered as "MAIN_CONTEXT"; the
        // cast throws if that binding is not a CoroutineContext.
        Debouncer<() -> Unit>(
          coroutineContext = component().f(m_2.b(CoroutineContext::class.java, "MAIN_CONTEXT"), true).a() as CoroutineContext,
          taskDelay = taskDelay
        )
      }
    )
  }
}
