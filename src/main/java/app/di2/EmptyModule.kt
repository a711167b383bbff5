/*
 * Builds a Katana module whose binding block declares nothing.
 */
package app.di2

import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext

fun createEmptyModule() = Module { defineEmptyModule() }

private fun ModuleBindingContext.defineEmptyModule() {}
