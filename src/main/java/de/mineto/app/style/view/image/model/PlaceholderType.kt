package de.mineto.app.style.view.image.model

/**
 * Types of placeholders for images.
 */
public enum class PlaceholderType(public val value: Int) {

    /**
     * The default placeholder.
     */
    DEFAULT(0),

    /**
     * The shimmer placeholder.
     */
    SHIMMER(1),

    /**
     * No placeholder.
     */
    NONE(2),

}
