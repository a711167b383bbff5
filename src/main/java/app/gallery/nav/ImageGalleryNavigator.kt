/*
 * Navigates to the image gallery, packing image URLs, a start index and, for the titled variant, a
 * title into the argument bundle, and reads those same keys back on the destination side. The open
 * methods and the FromBundle helpers share the private key constants in the companion, so both
 * sides stay in step. Both open methods use single-top launch with the gallery enter and pop-exit
 * animations.
 */
package app.gallery.nav

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import bundles.BundleBuilder
import resources.NavAnimations
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

class ImageGalleryNavigator(
    private val navController: NavController,
) {
    /**
     * The argument keys are the ones the *FromBundle helpers read on the destination side.
     */
    fun openGallery(images: List<String>, index: Int) {
        // Single-top launch reuses a gallery that is already on top of the back stack instead of
        // pushing a second copy. The list becomes an array so imageUrlsFromBundle can read it back
        // with getStringArray.
        navController.navigate(
            DESTINATION_ID,
            BundleBuilder.build(
                NAV_ARG_KEY_IMAGE_URLS to images.toTypedArray(),
                NAV_ARG_KEY_INDEX to index,
            ),
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(NavAnimations.galleryIn)
                .setPopExitAnim(NavAnimations.galleryOut)
                .build(),
        )
    }

    companion object {
        private const val NAV_ARG_KEY_IMAGE_URLS = "imageUrls"
        private const val NAV_ARG_KEY_INDEX = "index"
        /**
         * Only the titled route writes this key, so titleFromBundle throws for bundles built by
         * openGallery.
         */
        private const val NAV_ARG_KEY_TITLE = "title"

        private val DESTINATION_ID = NavDestinationIds.imageGallery
        private val TITLED_DESTINATION_ID = NavDestinationIds.titledImageGallery

        fun inflateDestination(navInflater: NavInflater): NavGraph =
            navInflater.inflate(NavGraphIds.imageGallery)

        /**
         * Bundle.getInt returns 0 for a missing key rather than null, so this throws only when the
         * bundle itself is null, and an absent index reads as 0.
         */
        fun indexFromBundle(bundle: Bundle?) =
            bundle?.getInt(NAV_ARG_KEY_INDEX)
                ?: throw IllegalArgumentException("'index' needs to be supplied")

        /**
         * Throws when the bundle is null or when no string array is stored under the key.
         */
        fun imageUrlsFromBundle(bundle: Bundle?) =
            bundle?.getStringArray(NAV_ARG_KEY_IMAGE_URLS)
                ?: throw IllegalArgumentException("'imageUrls' needs to be supplied")

        fun titleFromBundle(bundle: Bundle?) =
            bundle?.getString(NAV_ARG_KEY_TITLE)
                ?: throw IllegalArgumentException("'title' needs to be supplied")
    }

    /**
     * This works like openGallery with an extra title argument.
     */
    fun openTitledGallery(title: String, images: List<String>, index: Int) {
        // The titled destination reads titleFromBundle as well as the index and the URLs.
        navController.navigate(
            TITLED_DESTINATION_ID,
            BundleBuilder.build(
                NAV_ARG_KEY_TITLE to title,
                NAV_ARG_KEY_IMAGE_URLS to images.toTypedArray(),
                NAV_ARG_KEY_INDEX to index,
            ),
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(NavAnimations.galleryIn)
                .setPopExitAnim(NavAnimations.galleryOut)
                .build(),
        )
    }
}
