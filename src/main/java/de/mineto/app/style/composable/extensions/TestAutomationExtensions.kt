/*
 * Modifier extensions that tag a node for UI tests with an id taken from a string resource.
 */
package de.mineto.app.style.composable.extensions

import androidx.annotation.StringRes
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

fun Modifier.testableId(
    @StringRes testableIdRes: Int,
): Modifier =
    composed {
        // composed is needed because stringResource can only be called during composition.
        testableId(stringResource(testableIdRes))
    }

@OptIn(ExperimentalComposeUiApi::class)
private fun Modifier.testableId(
    testableId: String,
): Modifier =
    this
        .then(
            semantics {
                // Exposes the test tags as resource ids, so tools outside Compose testing, such as
                // UI Automator, can find the node.
                testTagsAsResourceId = true
            }.testTag(
                tag = testableId,
            ),
        )
