package di2

import org.rewedigital.katana.Module

/** Empty Katana module. */
fun createAppModule(): Module = Module { }
