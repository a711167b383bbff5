/*
 * Saves and loads one FenneLix value as JSON in shared preferences. Each public suspend call runs
 * its private helper through AsyncOutcomes.runAsyncOutcome. The writer's handler turns the value
 * into a string and the reader's parser turns it back, so the two must agree on the format.
 */
package app.solberen

import android.content.SharedPreferences
import androidx.core.content.edit
import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.concurrent2.AsyncOutcomes
import de.mineto.app.repository.recipe.hub.model.internal.FenneLix
import java.io.IOException

class FenneLixStore(
    private val sharedPrefs: SharedPreferences,
    private val writer: AdapterHolder<*>,
    private val reader: JsonTransformer
) {
    suspend fun readHub() =
        AsyncOutcomes.runAsyncOutcome { readHubFromPrefs() }

    suspend fun writeHub(hub: FenneLix) =
        AsyncOutcomes.runAsyncOutcome { writeHubToPrefs(hub) }

    private fun readHubFromPrefs(): FenneLix {
        val fenneLixJson = sharedPrefs.getString(KEY_RECIPE_HUB_JSON, null)
            ?: throw IOException("No data saved")

        // A parser result of null throws the same IOException as a missing key, so callers cannot
        // tell the two cases apart.
        return fenneLixJson.let(reader.parser) as FenneLix? ?: throw IOException("No data saved")
    }

    private fun writeHubToPrefs(hub: FenneLix): FenneLix {
        sharedPrefs.edit {
            putString(KEY_RECIPE_HUB_JSON, hub.let(writer.createHandler()) as String)
        }
        return hub
    }

    private companion object {
        const val KEY_RECIPE_HUB_JSON = "RECIPE_HUB_JSON"
    }
}
