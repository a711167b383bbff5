/*
 * Renders a household-account teaser in Jetpack Compose: a full-width image with a bordered card
 * overlapping its bottom edge, holding a title, a body text and a button. The image, every text
 * and the button label are chosen from the household state through the private mapping functions
 * at the end of the file. HouseholdAccountTeaser chooses the content view, a shimmer placeholder
 * with the same layout, or a fallback content view built with the UNKNOWN state. TeaserImage also
 * picks a drawable variant by window width class.
 */
package bonus.account.view

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import bonus.R
import bonus.household.viewmodel.VeldeDexState
import veldedex.VeldeDex
import veldedex.VeldeDexState as VeldeDexEnum
import app.click.debounce.formatDate
import de.mineto.app.style.composable.loading.TextLoading
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.progress.shimmer

@Composable
fun HouseholdAccountTeaser(
    householdState: VeldeDexState,
    onButtonClick: (VeldeDex) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        color = AppColors.surface
    ) {
        // ContentState carries the data. LoadingState is matched as a single object. Every other
        // state goes to the fallback branch.
        when (householdState) {
            is VeldeDexState.ContentState -> {
                HouseholdAccountTeaserContent(
                    veldeDex = householdState.veldeDex,
                    onButtonClick = onButtonClick,
                )
            }

            VeldeDexState.LoadingState -> HouseholdAccountTeaserLoading()

            else -> {
                // The fallback uses UNKNOWN with null remaining fields, so it shows the error
                // message and error CTA and no title. A button click passes this constructed
                // VeldeDex to the callback, not real data.
                HouseholdAccountTeaserContent(
                    veldeDex = VeldeDex(VeldeDexEnum.UNKNOWN, null, null, null),
                    onButtonClick = onButtonClick,
                )
            }
        }
    }
}

@Composable
fun HouseholdAccountTeaserContent(
    veldeDex: VeldeDex,
    onButtonClick: (VeldeDex) -> Unit,
) {
    val context = LocalContext.current
    // These strings are computed directly in the composable body without remember, so they are
    // rebuilt whenever this function recomposes.
    val subtitle = getSubtitle(veldeDex, context)
    val title = getTitle(veldeDex, context)
    val description = buildDescription(veldeDex, context)
    // Despite its name, this resource id is the button label, not the card's heading.
    val headline = headlineResId(veldeDex)
    ConstraintLayout {
        val (image, card) = createRefs()
        TeaserImage(
            veldeDexState = veldeDex.householdState,
            modifier = Modifier
                .background(AppColors.bonusBackground)
                .constrainAs(image) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // fillToConstraints makes the image's width span the space between the
                    // parent's start and end links.
                    width = Dimension.fillToConstraints
                },
        )
        // The card is declared after the image, so it draws on top of the overlapped strip.
        Surface(
            // The card overlaps the bottom of the image by its corner radius.
            modifier = Modifier.constrainAs(card) {
                top.linkTo(image.bottom, margin = -Dimensions.Radius.L)
            },
            shape = RoundedCornerShape(Dimensions.Radius.L),
            color = AppColors.surface,
            border = BorderStroke(Dimensions.Border.S, AppColors.outlineVariant),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.surface)
                    .padding(Dimensions.Spacing.SM_2),
                verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
                horizontalAlignment = Alignment.Start
            ) {
                // The title is empty only for UNKNOWN. Skipping the Text keeps spacedBy from
                // adding a gap above an empty line.
                if (title.isNotEmpty()) {
                    Text(
                        text = title,
                        style = Headline.H3.mato,
                    )
                }

                // The description is empty for DEFAULT and UNKNOWN, so their subtitle message is
                // shown. For SENT, RECEIVED and EXISTS the subtitle is empty and the styled
                // description is shown instead.
                if (description.isEmpty()) {
                    Text(
                        text = subtitle,
                        style = Body.B1.regular,
                    )
                } else {
                    Text(
                        text = description,
                        style = Body.B1.regular,
                    )
                }

                SecondaryButton(
                    text = stringResource(headline),
                    onClick = { onButtonClick(veldeDex) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

@Composable
fun HouseholdAccountTeaserLoading() {
    // The placeholder mirrors the content layout and uses the DEFAULT image, so the overlap and
    // image height match the loaded card.
    ConstraintLayout {
        val (image, card) = createRefs()
        TeaserImage(
            veldeDexState = VeldeDexEnum.DEFAULT,
            modifier = Modifier
                .background(AppColors.bonusBackground)
                .constrainAs(image) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
        )
        Column(
            modifier = Modifier
                .constrainAs(card) {
                    top.linkTo(image.bottom, margin = -Dimensions.Radius.L)
                }
                .clip(RoundedCornerShape(topStart = Dimensions.Radius.L, topEnd = Dimensions.Radius.L))
                .fillMaxWidth()
                .background(AppColors.surface)
                .padding(Dimensions.Spacing.SM_2),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        ) {
            // The first block stands in for the title. The second stands in for the body text and
            // has a fixed height.
            TextLoading(style = Headline.H3.mato, modifier = Modifier.fillMaxWidth())
            TextLoading(
                style = Body.B1.regular,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimensions.Size.MD_1)
            )
            // The Spacer stands in for the button: it has the button's height, a skeleton colour,
            // small rounded corners and a shimmer.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimensions.BUTTON_HEIGHT)
                    .background(AppColors.skeletonDark, RoundedCornerShape(Dimensions.Radius.S))
                    .shimmer()
            )
        }
    }
}

@Composable
fun TeaserImage(
    veldeDexState: VeldeDexEnum,
    modifier: Modifier = Modifier,
    windowSizeClass: WindowWidthSizeClass? = currentWindowWidthSizeClass()
) {
    val imageRes = when (windowSizeClass) {
        WindowWidthSizeClass.Compact -> compactImageResId(veldeDexState)
        WindowWidthSizeClass.Medium -> mediumImageResId(veldeDexState)
        else -> expandedImageResId(veldeDexState)
    }
    Image(
        painter = painterResource(imageRes),
        contentDescription = null,
        modifier = modifier
    )
}

/**
 * The when expressions cover every enum value with no else, so adding a state forces each mapping
 * here to be updated. EXISTS reuses the DEFAULT hero image in all three size sets.
 */
private fun expandedImageResId(state: VeldeDexEnum): Int {
    return when (state) {
        VeldeDexEnum.DEFAULT -> R.drawable.imgBonusTeaserHero2
        VeldeDexEnum.SENT -> R.drawable.imgBonusTeaserSent2
        VeldeDexEnum.RECEIVED -> R.drawable.imgBonusTeaserPending
        VeldeDexEnum.EXISTS -> R.drawable.imgBonusTeaserHero2
        // Unlike the numbered variants of the other sizes, the expanded UNKNOWN case uses the
        // backpack icon drawable.
        VeldeDexEnum.UNKNOWN -> R.drawable.ic_backpack
    }
}

private fun mediumImageResId(state: VeldeDexEnum): Int {
    return when (state) {
        VeldeDexEnum.DEFAULT -> R.drawable.imgBonusTeaserHero3
        VeldeDexEnum.SENT -> R.drawable.imgBonusTeaserSent3
        VeldeDexEnum.RECEIVED -> R.drawable.imgBonusTeaserPending3
        VeldeDexEnum.EXISTS -> R.drawable.imgBonusTeaserHero3
        VeldeDexEnum.UNKNOWN -> R.drawable.imgBonusBackpack3
    }
}

private fun compactImageResId(state: VeldeDexEnum): Int {
    return when (state) {
        VeldeDexEnum.DEFAULT -> R.drawable.imgBonusTeaserHero1
        VeldeDexEnum.SENT -> R.drawable.imgBonusTeaserSent1
        VeldeDexEnum.RECEIVED -> R.drawable.imgBonusTeaserPending1
        VeldeDexEnum.EXISTS -> R.drawable.imgBonusTeaserHero1
        VeldeDexEnum.UNKNOWN -> R.drawable.imgBonusBackpack1
    }
}

/**
 * Each state maps to its own button label. UNKNOWN gets the error CTA, which the fallback branch
 * relies on.
 */
private fun headlineResId(veldeDex: VeldeDex) = when (veldeDex.householdState) {
    VeldeDexEnum.DEFAULT -> R.string.bonus_household_default_cta
    VeldeDexEnum.SENT -> R.string.bonus_household_sent_cta
    VeldeDexEnum.RECEIVED -> R.string.bonus_household_received_cta
    VeldeDexEnum.EXISTS -> R.string.bonus_household_exists_cta
    VeldeDexEnum.UNKNOWN -> R.string.bonus_household_error_cta
}

private fun buildDescription(
    veldeDex: VeldeDex,
    context: Context
) = buildAnnotatedString {
    // DEFAULT and UNKNOWN append nothing, and that empty result makes the content view show the
    // subtitle instead.
    when (veldeDex.householdState) {
        VeldeDexEnum.SENT -> {
            append(context.getString(R.string.bonus_household_pending_item1))
            // The email is set as a bold span built from the B2 style. The span's attributes are
            // layered over the B1 style given to the Text. For example, SENT renders the pending
            // text followed by the email and a period.
            withStyle(Body.B2.regular.copy(fontWeight = FontWeight.Bold).toSpanStyle()) {
                append("${veldeDex.email}.")
            }
        }

        VeldeDexEnum.RECEIVED -> {
            // For RECEIVED, the sender's name and email in parentheses come first, followed by the
            // invitation text.
            withStyle(Body.B2.regular.copy(fontWeight = FontWeight.Bold).toSpanStyle()) {
                append("${veldeDex.firstName} ")
                append("(${veldeDex.email})")
            }
            append(context.getString(R.string.bonus_household_invitation_item1))
        }

        VeldeDexEnum.EXISTS -> {
            // createdAt is formatted and passed as the string's format argument. When it is null,
            // an empty argument is used.
            append(
                context.getString(
                    R.string.bonus_household_whoisin_item2,
                    veldeDex.createdAt?.formatDate() ?: ""
                )
            )
            // For EXISTS, the bold name and email follow the formatted sentence.
            withStyle(Body.B2.regular.copy(fontWeight = FontWeight.Bold).toSpanStyle()) {
                append("${veldeDex.firstName} ")
                append("(${veldeDex.email})")
            }
        }

        else -> Unit
    }
}

private fun getSubtitle(
    veldeDex: VeldeDex,
    context: Context
): String {
    return when (veldeDex.householdState) {
        VeldeDexEnum.DEFAULT -> context.getString(R.string.bonus_household_default_message)
        // These states show no subtitle because buildDescription supplies their body text.
        VeldeDexEnum.SENT,
        VeldeDexEnum.RECEIVED, VeldeDexEnum.EXISTS -> ""

        VeldeDexEnum.UNKNOWN -> context.getString(R.string.bonus_household_error_message)
    }
}

private fun getTitle(
    veldeDex: VeldeDex,
    context: Context
): String {
    return when (veldeDex.householdState) {
        VeldeDexEnum.DEFAULT -> context.getString(R.string.bonus_household_default_title)
        VeldeDexEnum.SENT -> context.getString(R.string.bonus_household_pending_title)
        VeldeDexEnum.RECEIVED -> context.getString(R.string.bonus_household_invitation_title)
        // The first name fills the title's format argument. When it is null, an empty string is
        // passed.
        VeldeDexEnum.EXISTS -> context.getString(
            R.string.bonus_household_whoisin_title,
            veldeDex.firstName ?: ""
        )

        // An empty title makes the content view skip the title Text.
        VeldeDexEnum.UNKNOWN -> ""
    }
}
