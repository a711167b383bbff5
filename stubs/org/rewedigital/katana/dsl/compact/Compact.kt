/*
 * Stand-in for the Katana dependency-injection library (org.rewedigital.katana.dsl.compact),
 * written from the app's callers in src/main/java only: the short forms of factory and singleton
 * (no name). See ../Dsl.kt.
 */
package org.rewedigital.katana.dsl.compact

import org.rewedigital.katana.ModuleBindingContext
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory as namedFactory
import org.rewedigital.katana.dsl.singleton as namedSingleton

/** Declares `T`: a new instance on every lookup. */
inline fun <reified T> ModuleBindingContext.factory(noinline body: ProviderDsl.() -> T) = namedFactory(null, body)

/** Declares `T`: one instance per component, made on first lookup. */
inline fun <reified T> ModuleBindingContext.singleton(noinline body: ProviderDsl.() -> T) = namedSingleton(null, body)
