/*
 * Resolves an android.resource Uri that names a resource by type and name into a Uri carrying its
 * numeric resource id, or returns null when the Uri does not have that form.
 */
package app.fetch

import android.content.ContentResolver
import android.net.Uri
import app.request.RequestContext

class ResourceUriFetcher : Fetcher {

    private fun Uri.isValidResourceUri(): Boolean {
        return when {
            scheme != ContentResolver.SCHEME_ANDROID_RESOURCE -> false
            authority.isNullOrBlank() -> false
            pathSegments.size != 2 -> false
            else -> true
        }
    }

    override fun fetch(
        data: Any,
        requestContext: RequestContext
    ): Any? {
        return mapToUri(data as Uri, requestContext)
    }

    fun mapToUri(data: Uri, requestContext: RequestContext): Uri? {
        return if (data.isValidResourceUri()) {
            val packageName = data.authority ?: ""
            val resources = requestContext.context().let {
                // This lookup throws when no installed package matches the authority.
                it.packageManager.getResourcesForApplication(packageName)
            }
            // getIdentifier takes the name first, then the type, so the segment order is swapped
            // here.
            val resId = resources.getIdentifier(
                data.pathSegments[1],
                data.pathSegments[0],
                packageName
            )
            // 0 means the resource was not found
            check(resId != 0) { "Invalid android.resource URI: $data" }
            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$resId")
        } else {
            null
        }
    }
}
