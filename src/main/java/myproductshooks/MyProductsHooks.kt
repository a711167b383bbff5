package myproductshooks

/**
 * Hooks my products' screens call at points of their life; each does nothing until one is set.
 */
object MyProductsHooks {

    /**
     * Called each time a my products screen is resumed.
     */
    var onScreenResumed: () -> Unit = {}
}
