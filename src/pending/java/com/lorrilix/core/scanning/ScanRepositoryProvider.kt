/*
 * Holds one replaceable, process-wide ScanRepository, created eagerly and exposed statically to
 * Java.
 */
package com.lorrilix.core.scanning

object ScanRepositoryProvider {

    @JvmStatic
    var repository: ScanRepository = ScanRepository()
}
