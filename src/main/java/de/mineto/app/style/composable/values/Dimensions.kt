/*
 * Holds the app's shared layout constants as nested singleton objects grouped by kind. Unitless
 * floats cover z-index, alpha, weights, fractions, angles and aspect ratio. Dp values cover
 * spacing, sizes, radii, borders, elevation and progress indicators. Composables read them
 * directly, for example Dimensions.Spacing.SM_1. A few values are derived from others in the same
 * object, so they must stay declared after the values they read.
 */
package de.mineto.app.style.composable.values

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private const val FIVE_TIMES = 5
private const val HALF = 2

object Dimensions {
    /**
     * Layer order for Modifier.zIndex: siblings default to 0, so BACKGROUND draws beneath them and
     * FOREGROUND above them.
     */
    object ZIndex {
        const val BACKGROUND = -1f
        const val FOREGROUND = 1f
    }

    object Alpha {
        const val TRANSPARENT = 0.0f
        const val OPAQUE = 1.0f
    }

    /**
     * Values for Modifier.weight, where a child gets its weight divided by the sum of its
     * siblings' weights, so ONE_SIXTHS beside FIVE_SIXTHS splits the space 1:5.
     */
    object Weight {
        const val ONE_FIFTH = 0.2f
        const val ONE_SIXTHS = 0.16666667f
        const val FIVE_SIXTHS = 0.8333333f
        const val TWO_FIFTH = 0.4f
        const val THREE_FIFTH = 0.6f
        const val HALF = 0.5f
        const val ONE_THIRD = 0.33f
        const val TWO_THIRDS = 0.66f
        const val FULL = 1f
    }

    object Fraction {
        const val TEN_PERCENT = 0.1f
    }

    /**
     * Degrees in the Canvas arc convention, where 0 points right and angles grow clockwise on
     * screen, so TOP is -90. EMPTY_CIRCLE and FULL_CIRCLE bound a sweep from nothing to a full
     * turn.
     */
    object Angle {
        const val TOP = -90f
        const val RIGHT = 0f
        const val BOTTOM = 90f
        const val LEFT = 180f

        const val EMPTY_CIRCLE = 0f
        const val FULL_CIRCLE = 360f
    }

    object AspectRatio {
        const val SQUARE = 1f
    }

    /**
     * This scale shares most steps with Size, but not all of them: LG_1 is 72dp here against 70dp
     * in Size, and LG_4_5 is 112dp against 122dp, so the two tables must be edited separately.
     */
    object Spacing {
        val NONE = 0.dp
        val SM_0_25 = 2.dp
        val SM_0_5 = 4.dp
        val SM_1 = 8.dp
        val SM_1_5 = 12.dp
        val SM_2 = 16.dp
        val SM_2_5 = 20.dp
        val SM_3 = 24.dp
        val SM_4 = 32.dp
        val SM_5 = 36.dp
        val MD_1 = 40.dp
        val MD_2 = 48.dp
        val MD_3 = 56.dp
        val MD_4 = 64.dp
        val LG_1 = 72.dp
        val LG_2 = 80.dp
        val LG_4 = 96.dp
        val LG_4_5 = 112.dp
        val LG_6 = 160.dp
        val XL_1 = 200.dp
    }

    object Size {
        val NONE = 0.dp
        val SM_1 = 8.dp
        val SM_1_5 = 12.dp
        val SM_2 = 16.dp
        val SM_2_5 = 20.dp
        val SM_3 = 24.dp
        val SM_4 = 32.dp
        val MD_1 = 40.dp
        val MD_2 = 48.dp
        val MD_3 = 56.dp
        val MD_4 = 64.dp
        val LG_1 = 70.dp
        val LG_2 = 80.dp
        val LG_3 = 88.dp
        val LG_4 = 96.dp
        val LG_4_5 = 122.dp
        val LG_5 = 144.dp
        val LG_6 = 160.dp
        val LG_7 = 168.dp
        val LG_9 = 196.dp

        val AZTEC_CODE = 200.dp

        val BONUS_CATEGORY_INFO_WIDTH = 360.dp
        val BONUS_COUPON_LIST_ITEM_SIZE = 216.dp
        val BONUS_COUPON_LIST_IMAGE_SIZE = 120.dp
        val BONUS_COUPON_DETAILS_IMAGE_SIZE = 240.dp
        val BONUS_COUPON_DETAILS_EXPANDED_IMAGE_SIZE = 280.dp
        val BONUS_COUPON_REGISTRATION_TEASER_WIDTH = 400.dp
        val BONUS_COUPON_SLIDER_WIDTH = 328.dp
        val BONUS_PRODUCT_IMAGE_SIZE = 112.dp
        val BONUS_TEASER_HEIGHT_COMPACT = 120.dp
        val BONUS_TEASER_HEIGHT_MEDIUM = 302.dp
        val BONUS_TEASER_HEIGHT_EXPANDED = 250.dp
        val BONUS_TEASER_HEIGHT_EXPANDED_ALT = 160.dp

        val COMPACT_WIDTH = 600.dp

        val EBON_EMPTY_ILLUSTRATION_WIDTH = 200.dp

        val OFFER_MIN_WIDTH = 172.dp
        /**
         * Object properties initialize in declaration order, so this must stay below
         * OFFER_MIN_WIDTH and SM_2: 172dp - 16dp = 156dp.
         */
        val HERO_MIN_HEIGHT = OFFER_MIN_WIDTH - SM_2
        /**
         * Dp times and divided by an Int: 156dp * 5 = 780dp, then / 2 = 390dp.
         */
        val HERO_MAX_WIDTH_TABLET = HERO_MIN_HEIGHT * 5 / 2

        val OFFER_DETAIL_IMAGE_SIZE = 240.dp
        val OFFER_DETAIL_IMAGE_SIZE_EXPANDED = 280.dp

        val LOYALTY_LOGO_HEIGHT = 28.dp
        val LOYALTY_INFO_BOX_HEIGHT = 48.dp
        val LOYALTY_WIDGET_TEASER_HEIGHT = 110.dp
        /**
         * 156dp + 80dp = 236dp, and it moves with any change to OFFER_MIN_WIDTH.
         */
        val MOOD_BANNER_HEIGHT_TABLET = HERO_MIN_HEIGHT + 80.dp

        val MISSION_DETAILS_HEAD_PANE_HEIGHT_MEDIUM = 200.dp
        /**
         * Alias of LG_6, so it is 160dp and follows that value.
         */
        val MISSION_DETAILS_HEAD_PANE_HEIGHT = LG_6

        val MISSION_STATUS_SMALL = 72.dp
        val MISSION_STATUS_LARGE = 104.dp

        val BONUS_SUBSCRIBED_HEADER_TABLET_WIDTH = 328.dp
        val SHOP_ADD_TO_CART_ELEMENT_WIDTH = 37.dp
        val SHOP_OVERVIEW_CATEGORY_MIN_WIDTH = 100.dp

        val OFFER_PRODUCT_RECALL_BUTTON_WIDTH = 345.dp

        /**
         * The value used to offset the icon badge on top of the icon button.
         */
        val ICON_BADGE_OFFSET = 3.dp
        val ICON_BADGE_PADDING_HORIZONTAL = 6.dp
        val ICON_BADGE_PADDING_VERTICAL = 2.dp

        val SUBSTITUTES_DIALOG_MAX_WIDTH = 440.dp

        object Bonus {
            object Consent {
                val IMAGE_COMPACT = 148.dp
                val IMAGE_MEDIUM = 264.dp
                val IMAGE_EXPANDED = 360.dp
            }
        }
    }

    object Offset {
        /**
         * Tied to Size.NONE, so both stay 0dp together.
         */
        val NONE = Size.NONE
    }

    object Radius {
        val NONE = 0.dp
        val S = 4.dp
        val M = 8.dp
        val ML = 12.dp
        val L = 16.dp
        val XL = 24.dp
        /**
         * These are plain Ints rather than Dp, so they cannot stand in for the Dp radii above; the
         * caller decides their unit.
         */
        const val ROUND = 50
        const val ROUND_HALF = 25
    }

    object Border {
        val NONE = 0.dp
        val S = 1.dp
        val M = 2.dp
        val L = 3.dp
        val XL = 4.dp
        val XXL = 5.dp
    }

    object Dash {
        val S = 2.dp
        val M = 4.dp
    }

    object Divider {
        val S = 1.dp
    }

    object StrokeWidth {
        val S = 2.dp
    }

    object LineHeight {
        val H3 = 28.dp
        val H5 = 24.dp
        val H6 = 20.dp
        val B1 = 22.dp
    }

    object Elevation {
        val NONE = 0.dp
        val SM_1 = 2.dp
        val SM_2 = 4.dp
        val SM_3 = 6.dp
        val MD_1 = 8.dp
        val MD_2 = 12.dp
        val MD_3 = 16.dp

        /**
         * Alias of SM_2, which is 4dp.
         */
        val TOOLBAR = SM_2
    }

    object Progress {
        object Circular {
            object Stroke {
                val S = 2.dp
                val M = 3.dp
                val L = 4.dp
            }

            object Size {
                val S = 24.dp
                val M = 36.dp
                val L = 48.dp
            }
        }
    }

    val BOTTOM_BAR_HEIGHT: Dp = 77.dp
    val BUTTON_HEIGHT: Dp = 48.dp
    val BUTTON_HEIGHT_LARGE: Dp = 52.dp
    val TEXTLINK_HEIGHT: Dp = 48.dp
    val DIVIDER: Dp = 1.dp
    val ICON: Dp = 24.dp
    val THRESHOLD_SMALL_DEVICE_HEIGHT: Dp = 760.dp
}
