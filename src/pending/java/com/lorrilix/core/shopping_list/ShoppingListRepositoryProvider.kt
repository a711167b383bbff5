/*
 * Holds one shared, replaceable ShoppingListRepository that Java code can reach statically.
 */
package com.lorrilix.core.shopping_list

object ShoppingListRepositoryProvider {

    @JvmStatic
    var repository: ShoppingListRepository = ShoppingListRepository()
    
}
