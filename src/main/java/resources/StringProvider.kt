/*
 * Resolves the heading and subheading string resources through the given Context on every property
 * read, with no caching.
 */
package resources

import android.content.Context
import app.localdb.schema.StringKeys

class StringProvider(private val context: Context) {

    val heading: String get() = context.getString(StringKeys.heading)
    val subheading: String get() = context.getString(StringKeys.subheading)
}
