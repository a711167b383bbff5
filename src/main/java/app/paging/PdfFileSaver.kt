/*
 * Saves a PDF response body through FileSaver on the injected dispatcher. The file name comes from
 * a localized string resource, formatted with the name the caller passes in. savePdf wraps the
 * save in AsyncOutcomes.runAsyncOutcome, so callers get that wrapper's result built around the
 * returned Uri.
 */
package app.paging

import android.content.res.Resources
import android.net.Uri
import app.concurrent2.AsyncOutcomes
import app.download.FileSaver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import res.ids.TextStyleIds

class PdfFileSaver (
   private val dispatcher: CoroutineDispatcher,
   private val resources: Resources,
   private val fileWriter: FileSaver,
) {
   suspend fun savePdf(fileName: String, correctionData: ResponseBody) = withContext(dispatcher) {
      AsyncOutcomes.runAsyncOutcome {
         saveFile(correctionData, fileName)
      }
   }

   private fun saveFile(correctionData: ResponseBody, fileName: String): Uri {
      // The caller's name is only a format argument to pdfFileName, so the stored name follows
      // that resource's pattern.
      val localizedFileName = resources.getString(TextStyleIds.pdfFileName, fileName)
      val responseBody = correctionData
      return fileWriter.saveResponseBody(
         responseBody,
         localizedFileName,
         "application/pdf"
      )
   }
}
