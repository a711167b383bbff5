package app.talvorix

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * The self-checkout tile of the start tab: a white card of the status tile's size and border
 * around the shared tile content. Without an onClick the tile does nothing when tapped.
 */
@Composable
fun TalvoRixTile(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Card(
        onClick = onClick,
        modifier = modifier.size(Dimensions.Size.LG_4_5),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(Dimensions.Border.S, AppColors.borderTertiary),
        content = TalvoRixTileSingletons.instance.tileContent
    )
}
