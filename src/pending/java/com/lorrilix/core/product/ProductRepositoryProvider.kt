/*
 * Holds one replaceable ProductRepository for the whole process, created on first access.
 */
package com.lorrilix.core.product

import fi0.g1_2

object ProductRepositoryProvider {
    @JvmStatic
    var repository: ProductRepository = ProductRepository(g1_2.b())
}
