/*
 * Three image size categories, declared as a plain enum with no other members.
 */
package com.mineto.digital.msco.util.image

enum class ImageSize {
    MAP_ICON,
    THUMBNAIL,
    DETAIL_IMAGE
}
