/*
 * Renders a circular mission badge: a background image, a shadowed surface disc, an inner disc
 * tinted by the mission status that holds the level icon, and a progress ring drawn over them. The
 * item size picks the box size, the insets and the ring thickness. The level picks the icon and
 * its description through levelResIds. The progress can be animated up from zero after a short
 * delay, and is turned into a sweep angle that drawProgressArc draws.
 */
package bonus.mission.teaser

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import kotlinx.coroutines.delay
import app.mission.model.ItemSize
import app.mission.model.MissionStatusData
import app.mission.model.MissionStatusData.Status
import app.resources.DrawableIds
import app.resources.ResourceIds

@Composable
fun MissionStatus(data: MissionStatusData) {
    val density = LocalDensity.current

    val size = when (data.size) {
        ItemSize.SMALL -> Dimensions.Size.MISSION_STATUS_SMALL
        ItemSize.LARGE -> Dimensions.Size.MISSION_STATUS_LARGE
    }

    val outerPaddingSm = when (data.size) {
        ItemSize.SMALL -> Dimensions.Spacing.SM_0_25
        ItemSize.LARGE -> Dimensions.Spacing.NONE
    }

    // Each nested Surface is inset by this amount, so the colored disc sits two paddings in from
    // the box edge; the same value becomes the ring's stroke width below.
    val padding = when (data.size) {
        ItemSize.SMALL -> 8.dp
        ItemSize.LARGE -> 10.dp
    }

    val gapSm = when (data.size) {
        ItemSize.SMALL -> Dimensions.Spacing.SM_1
        ItemSize.LARGE -> Dimensions.Spacing.SM_2
    }

    // A ring as thick as the padding fills exactly the outer band between the box edge and the
    // outer Surface, for example 10.dp for LARGE.
    val strokeWidthPx = with(density) { padding.toPx() }
    // DISABLED and FINISHED_PREVIOUS share the disabled color, so only ACTIVE and FINISHED_LATEST
    // stand out; the same color fills the inner disc and the ring.
    val color = when (data.status) {
        Status.DISABLED -> AppColors.disabled
        Status.ACTIVE -> AppColors.missionHighlight
        Status.FINISHED_PREVIOUS -> AppColors.disabled
        Status.FINISHED_LATEST -> AppColors.bonus
    }

    val (resIconId, resSemanticId) = levelResIds(data.level)

    // Saved across recreation, so once set to true a restored badge starts at its full progress
    // instead of replaying the fill animation.
    var isProgressAnimated by rememberSaveable { mutableStateOf(false) }
    val animationDuration = 500
    val delayDuration = 250
    // While the flag is false the target is 0; once it turns true the value tweens to
    // data.progress over 500 ms, and later progress changes also tween.
    val animatedProgress by animateFloatAsState(
        targetValue = if (isProgressAnimated) data.progress else 0f,
        animationSpec = tween(
            durationMillis = animationDuration
        ),
        label = "progress"
    )

    // Keyed on Unit, so it runs once when the badge enters composition and is not restarted by
    // recomposition; the 250 ms wait shows an empty ring before it fills.
    LaunchedEffect(Unit) {
        delay(delayDuration.toLong())
        isProgressAnimated = true
    }

    // A progress of 0.25 gives a 90 degree sweep, a quarter ring; without animateProgress the
    // final angle is drawn at once.
    val progressDegree = if (data.animateProgress) {
        animatedProgress * 360
    } else {
        data.progress * 360
    }
    Box(
        modifier = Modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(DrawableIds.missionStatusBackground),
            contentDescription = null
        )
        // Outer disc carries the shadow, with a padding-wide band of the background image left
        // around it for the ring.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            color = MaterialTheme.colorScheme.surface,
            shape = CircleShape,
            shadowElevation = Dimensions.Elevation.SM_2,
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                color = color,
                shape = CircleShape,
                shadowElevation = 0.dp,
                contentColor = MaterialTheme.colorScheme.onSurface
            ) {
                MissionStatusIcon(
                    horizontalPadding = gapSm,
                    resIconId = resIconId,
                    resSemanticId = resSemanticId,
                    topPadding = outerPaddingSm
                )
            }
        }
        // Declared last in the Box, so the ring is painted above the image and both discs.
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = {
                drawProgressArc(color, progressDegree, strokeWidthPx)
            }
        )
    }
}

// Icon and content description for the given mission level
private fun levelResIds(level: Int): Pair<Int, Int> {
    // Any level outside 1 to 5, including 0 or negatives, falls back to the default icon and
    // description.
    return when (level) {
        1 -> Pair(first = DrawableIds.missionLevel1Icon, second = ResourceIds.missionLevel1Description)
        2 -> Pair(first = DrawableIds.missionLevel2Icon, second = ResourceIds.missionLevel2Description)
        3 -> Pair(first = DrawableIds.missionLevel3Icon, second = ResourceIds.missionLevel3Description)
        4 -> Pair(first = DrawableIds.missionLevel4Icon, second = ResourceIds.missionLevel4Description)
        5 -> Pair(first = DrawableIds.missionLevel5Icon, second = ResourceIds.missionLevel5Description)
        else -> Pair(first = DrawableIds.missionLevelDefaultIcon, second = ResourceIds.missionLevelDefaultDescription)
    }
}

// Draws the progress ring, starting at the top, inset by half the stroke width
private fun DrawScope.drawProgressArc(color: Color, progress: Float, strokeWidthPx: Float) {
    // In Compose 0 degrees points to 3 o'clock, so -90 starts the arc at 12 o'clock and a positive
    // sweep runs clockwise.
    val startAngle = -90f
    val sweepAngle = progress
    val topLeft = Offset(strokeWidthPx / 2, strokeWidthPx / 2)
    // The stroke is centered on the arc's outline, so with a 100 px canvas and a 10 px stroke the
    // oval is 90 by 90 at offset (5, 5) and the stroke covers 0 to 100 px; the round caps still
    // reach half a stroke past each end of the sweep.
    val arcSize = Size(size.width - strokeWidthPx, size.height - strokeWidthPx)
    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = sweepAngle,
        useCenter = false,
        topLeft = topLeft,
        size = arcSize,
        style = Stroke(
            width = strokeWidthPx,
            cap = StrokeCap.Round
        )
    )
}
