/*
 * Opens a PDF Uri from an Activity, passing the PDF MIME type to FileOpener.
 */
package app.paging

import android.app.Activity
import android.net.Uri
import app.download.FileOpener

class PdfOpener (
   private val fileOpener: FileOpener
) {
   fun openPdf(activity: Activity, uri: Uri) {
      fileOpener.openFile(activity, uri, "application/pdf")
   }
}
