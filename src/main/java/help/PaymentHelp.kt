package help

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.res.KatanaApplication
import environment.EnvironmentUrls

/** The payment selection's help link: the FAQ page in the browser. */
object PaymentHelp {

    fun open(context: Context) {
        val url = KatanaApplication.component().injectNow<EnvironmentUrls>().faqUrl()
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
