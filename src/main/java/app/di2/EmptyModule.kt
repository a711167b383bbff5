package app.di2

import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2

/**
 * Returns a module that declares no bindings at all.
 */
fun createEmptyModule() = n_2 { defineEmptyModule() }

private fun o_2.defineEmptyModule() {}
