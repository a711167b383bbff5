/*
 * Defines the app's single light color palette and maps it onto Material 3 roles. Private
 * constants hold the raw colors. Public values give each one a meaning, either by using a constant
 * directly or by aliasing an earlier public value. `materialColorScheme` passes the Material-role
 * values to `lightColorScheme`, while the remaining app-specific values are read straight from
 * `AppColors` by callers. Two top-level extensions report every scheme as light and derive a
 * disabled tint from any color.
 */
package de.mineto.app.style.composable.values

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Object properties are initialized top to bottom, so every alias and the scheme below must only
 * reference values declared above them; moving a referenced value lower would break that order.
 */
object AppColors {

    // Static
    private val CARMINE = Color(0xFFCC071E)
    /**
     * Color(Long) reads the literal as 0xAARRGGBB, so the leading 0x4D (77 of 255, about 0.30) is
     * the alpha, applied here over the same RGB as CARMINE.
     */
    private val CARMINE_ALPHA_30 = Color(0x4DCC071E)
    private val DARK_CARMINE_40 = Color(0x4D992828)
    private val BLUE_800 = Color(0xFF0065CB)
    private val BLUE_100 = Color(0xFFE5EFF9)
    private val BLACK_800 = Color(0xFF2E2E2E)
    private val GREY_1000 = Color(0xFF1C1C1C)
    private val GREY_800 = Color(0xFF676767)
    private val GREY_500 = Color(0xFF949494)
    private val GREY_300 = Color(0xFFCCCCCC)
    private val GREY_200 = Color(0xFFE1E1E1)
    private val GREY_100 = Color(0xFFF1F1F1)
    private val NOBEL_GREY = Color(0xFF959494)
    private val WHITE_SMOKE_GREY = Color(0xFFF2F1F1)
    private val GREEN = Color(0xFF58B44F)
    private val GREEN_800 = Color(0xFF007D3E)
    private val GREEN_100 = Color(0xFFE6F2EC)
    private val WHITE = Color(0xFFFFFFFF)
    private val SUPERNOVA = Color(0xFFF4C600)
    private val ORANGE = Color(0xFFFF9B10)
    private val LIME_100 = Color(0xFF71A34C)
    private val LIME_60 = Color(0xFFABC692)
    private val CAROUSEL_PINK = Color(0xFFFCF1F4)
    private val RED_100 = Color(0xFFF9E6E8)
    private val GOLD = Color(0xFFCAA02A)
    private val YELLOW = Color(0xFFFFE85C)
    private val MOCCA = Color(0xFFF5F0EA)
    private val ANANAS_800 = Color(0xFF806F00)
    private val ANANAS_100 = Color(0xFFF7F4DC)
    private val EUCALYPTUS_700 = Color(0xFF2D8379)
    private val EUCALYPTUS_800 = Color(0xFF22786E)
    private val EUCALYPTUS_100 = Color(0xFFE6F2F1)
    private val BLUEBERRY_100 = Color(0xFFE9EEF3)
    private val OCEAN = Color(0xFF34638B)
    private val STEEL = Color(0xFFC2C9D9)
    private val DRAGON_FRUIT = Color(0xFFD92A81)
    private val DRAGON_FRUIT_800 = Color(0xFFC4146B)
    private val DRAGON_FRUIT_100 = Color(0xFFF7F2F5)
    private val AUBERGINE_100 = Color(0xFFEEEDF2)
    private val GREY_1000_ALPHA_40 = Color(0x661C1C1C)
    private val GREY_500_ALPHA_50 = Color(0x808C8C8C)
    /**
     * Same black RGB at three alphas: 0x33 is 51/255 = 0.20, 0x66 is 102/255 = 0.40 and 0x99 is
     * 153/255 = 0.60.
     */
    private val BLACK_900_ALPHA_20 = Color(0x33000000)
    private val BLACK_900_ALPHA_40 = Color(0x66000000)
    private val BLACK_900_ALPHA_60 = Color(0x99000000)
    private val GREY_800_ALPHA_12 = Color(0x1F4C4C4C)
    private val GREY_800_ALPHA_10 = Color(0x1A4C4C4C)
    /**
     * 0xE6 is 230/255, about 0.90, over pure white; the next three use 0xCC (0.80), 0x80 (about
     * 0.50) and 0x4D (about 0.30).
     */
    private val WHITE_ALPHA_90 = Color(0xE6FFFFFF)
    private val WHITE_ALPHA_80 = Color(0xCCFFFFFF)
    private val WHITE_ALPHA_50 = Color(0x80FFFFFF)
    private val WHITE_ALPHA_30 = Color(0x4DFFFFFF)
    /**
     * Same RGB as BLUE_800, which is what accent4 resolves to, at 0x1A = 26/255, about 0.10 alpha.
     */
    private val ACCENT4_ALPHA_10 = Color(0x1A0065CB)
    private val TRANSPARENT = Color.Transparent

    // Construct Material Color Scheme
    val primary = CARMINE
    /**
     * Primary, its container and inversePrimary all resolve to CARMINE, so Material components
     * cannot tell these roles apart by color.
     */
    val onPrimary = WHITE
    val primaryContainer = CARMINE

    val onPrimaryContainer = WHITE
    val inversePrimary = CARMINE

    /**
     * Secondary and tertiary share both their main and container colors, so components choosing
     * either role render identically.
     */
    val secondary = GREY_800
    val onSecondary = WHITE
    val secondaryContainer = RED_100

    val onSecondaryContainer = GREY_1000
    val tertiary = GREY_800
    val onTertiary = WHITE
    val tertiaryContainer = RED_100

    val onTertiaryContainer = GREY_1000
    val background = WHITE
    val onBackground = GREY_1000

    val surface = WHITE
    val onSurface = GREY_1000
    val surfaceVariant = WHITE

    val onSurfaceVariant = GREY_800
    val surfaceTint = WHITE

    val inverseSurface = GREY_1000
    val inverseOnSurface = WHITE

    /**
     * Error uses the same CARMINE as primary, and its container pairs RED_100 with CARMINE text.
     */
    val error = CARMINE
    val onError = WHITE
    val errorContainer = RED_100

    val onErrorContainer = CARMINE
    val outline = GREY_1000

    val outlineVariant = GREY_200
    val scrim = TRANSPARENT

    /**
     * Every surface level is white, and surfaceTint above is white too, so blending the tint over
     * elevated surfaces leaves them white.
     */
    val surfaceBright = WHITE
    val surfaceContainer = WHITE
    val surfaceContainerHigh = WHITE
    val surfaceContainerHighest = WHITE
    val surfaceContainerLow = WHITE
    val surfaceContainerLowest = WHITE
    val surfaceDim = WHITE

    /**
     * None of these values from here down reach materialColorScheme; code that needs them must
     * read AppColors directly.
     */
    val textPrimary = GREY_1000
    val textSecondary = GREY_1000
    val textOverline = GREY_500
    val textWhite = WHITE
    val textLightContrastPrimary = WHITE
    val textLightContrastSecondary = GREY_100
    val textContrast = WHITE
    val textHeadline = GREY_1000
    val textDialogAction = CARMINE
    val disabled = GREY_500

    val success = GREEN
    val failure = CARMINE
    val warning = ORANGE
    val accent1 = GREEN_800
    val accent2 = LIME_100
    /**
     * Aliases failure, so changing failure also changes accent3.
     */
    val accent3 = failure
    val accent4 = BLUE_800
    val accent5 = SUPERNOVA

    val ripple = GREY_300
    val ripplePrimary = CARMINE_ALPHA_30
    val inputFieldBorderFocused = GREY_800
    val inputFieldBorder = GREY_500
    val divider = GREY_300
    val dividerAccent = GREEN_800

    val iconPrimary = GREY_1000
    val iconSecondary = GREY_300

    val borderPrimary = GREY_1000
    val borderSecondary = GREY_300
    val borderTertiary = GREY_200

    val imagePlaceholder = GREY_100
    val scannerMask = BLACK_900_ALPHA_40
    val scannerHintBackground = WHITE_ALPHA_90
    val scannerFocusAreaActive = WHITE_ALPHA_90
    val scannerFocusAreaInactive = WHITE_ALPHA_50
    val skeletonDark = GREY_300
    val skeletonMid = GREY_200
    val skeletonLight = GREY_100
    val searchBarCursor = GREY_1000
    val searchBarTextHint = GREY_800
    val deepBackground = GREY_100
    val labelNeutral = GREY_300
    val codeBackground = WHITE
    val employeeInfoCardBackground = DARK_CARMINE_40
    val infoBoxBackground = GREY_100
    val maskBackground = WHITE_ALPHA_30
    val transparent = TRANSPARENT
    val tabActiveBackground = RED_100
    val tabActiveText = CARMINE
    val tabInactiveText = GREY_1000
    val offerHandoutBackground = AUBERGINE_100
    val amountHandlerIncrease = GREEN_800
    val toolbarIconDark = GREY_1000
    /**
     * Resolves through toolbarIconDark to GREY_1000.
     */
    val toolbarTitle = toolbarIconDark
    val buttonBackground = GREY_100
    val buttonActive = WHITE
    val buttonInactive = GREY_100
    val switchTrackChecked = GREEN_800
    /**
     * Uses the library's white constant rather than the private WHITE, though both hold
     * 0xFFFFFFFF.
     */
    val switchThumbChecked = Color.White
    val switchBorderChecked = GREEN_800
    val switchThumbIconChecked = GREEN_800
    val switchTrackUnchecked = WHITE_SMOKE_GREY
    val switchThumbUnchecked = NOBEL_GREY
    val switchBorderUnchecked = NOBEL_GREY
    val unselectedRadioButton = GREY_1000
    val substitutesLineItemBackground = CAROUSEL_PINK
    val serviceTypeSelected = GREEN_800
    /**
     * The one public value built from its own hex literal instead of a palette constant.
     */
    val renleFenLogoBackground = Color(0xFFF8D7D7)
    val specialButton = GOLD
    val activatedButton = GREEN_800
    val loyaltyPointsErrorBackground = ACCENT4_ALPHA_10
    val successNotificationBackground = GREEN_100
    val tableSelectionBackground = successNotificationBackground
    val errorNotificationBackground = RED_100
    val infoNotificationBackground = BLUE_100
    val basketReached = activatedButton
    val textFieldFocused = unselectedRadioButton
    val textFieldUnfocused = GREY_800
    val textFieldDisabled = GREY_300
    val textFieldError = CARMINE

    /**
     * Chains resolve in order: ebonGroupHeader → buttonInactive → GREY_100, then
     * ebonPriceBackground and disabledHandoutBackground both end at GREY_100 through it.
     */
    val ebonGroupHeader = buttonInactive
    val ebonPriceBackground = ebonGroupHeader
    val openOrder = accent4
    val closedOrdersTimeSlotText = basketReached
    val closedOrdersCancelText = textFieldError
    val bonus = EUCALYPTUS_700
    val bonusSubtitleText = textFieldUnfocused
    val bonusHeadlineText = EUCALYPTUS_800
    val bonusBackground = EUCALYPTUS_100
    val consentBackground = BLUEBERRY_100
    val offerHighlight = YELLOW
    val pitchInBackground = textFieldFocused
    val disabledHandoutBackground = ebonPriceBackground
    val syreRen = MOCCA
    val telreTro = OCEAN
    val telreTroBackground = STEEL
    /**
     * Resolves through pitchInBackground → textFieldFocused → unselectedRadioButton → GREY_1000.
     */
    val dotIndicatorHighlight = pitchInBackground
    val dotIndicatorInactive = GREY_1000_ALPHA_40

    val missionHighlight = DRAGON_FRUIT
    val householdHighlight1 = ANANAS_800
    val householdHighlightBackground1 = ANANAS_100
    val householdHighlight2 = DRAGON_FRUIT_800
    val householdHighlightBackground2 = DRAGON_FRUIT_100

    /**
     * Every role is passed explicitly, so none of lightColorScheme's default colors remain;
     * because scrim is transparent, components that take their scrim from the scheme show no
     * dimming.
     */
    val materialColorScheme: ColorScheme =
        lightColorScheme(
            primary = primary,
            onPrimary = onPrimary,
            primaryContainer = primaryContainer,
            onPrimaryContainer = onPrimaryContainer,
            inversePrimary = inversePrimary,
            secondary = secondary,
            onSecondary = onSecondary,
            secondaryContainer = secondaryContainer,
            onSecondaryContainer = onSecondaryContainer,
            tertiary = tertiary,
            onTertiary = onTertiary,
            tertiaryContainer = tertiaryContainer,
            onTertiaryContainer = onTertiaryContainer,
            background = background,
            onBackground = onBackground,
            surface = surface,
            onSurface = onSurface,
            surfaceVariant = surfaceVariant,
            onSurfaceVariant = onSurfaceVariant,
            surfaceTint = surfaceTint,
            inverseSurface = inverseSurface,
            inverseOnSurface = inverseOnSurface,
            error = error,
            onError = onError,
            errorContainer = errorContainer,
            onErrorContainer = onErrorContainer,
            outline = outline,
            outlineVariant = outlineVariant,
            scrim = scrim,
            surfaceBright = surfaceBright,
            surfaceContainer = surfaceContainer,
            surfaceContainerHigh = surfaceContainerHigh,
            surfaceContainerHighest = surfaceContainerHighest,
            surfaceContainerLow = surfaceContainerLow,
            surfaceContainerLowest = surfaceContainerLowest,
            surfaceDim = surfaceDim,
        )
}

/**
 * The getter ignores its receiver and returns true for any scheme, matching the single light
 * palette above.
 */
val ColorScheme.isLight: Boolean get() = true

/**
 * Replaces the alpha rather than scaling it, so an opaque color and one at 0.30 alpha both come
 * out at exactly 0.38; this is separate from the fixed AppColors.disabled value.
 */
val Color.disabled: Color get() = copy(alpha = 0.38f)
