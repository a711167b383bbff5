/*
 * Declares a Katana module with singleton FileSaver, built from the named application context, and
 * FileOpener.
 */
package app.download

import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.compact.singleton
import org.rewedigital.katana.dsl.get

fun createAppModule(): Module = Module {
    singleton<FileSaver> { FileSaver(get(name = "APPLICATION_CONTEXT")) }
    singleton<FileOpener> { FileOpener() }
}
