/*
 * Draws a full-width row with the assurance title centered in it, read from a string resource and
 * styled in bold white 40sp text.
 */
package assurance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import resources.R

@Composable
internal fun AssuranceHeader() {
    // fillMaxWidth together with Arrangement.Center keeps the title horizontally centered on the
    // screen whatever its length.
    Row(
        modifier =
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The test tag lets UI tests find this title node.
        Text(
            text = stringResource(R.string.assurance_header),
            modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally).testTag("assuranceHeader"),
            style =
                TextStyle(
                    color = Color.White,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Default,
                    textAlign = TextAlign.Center,
                ),
        )
    }
}
