/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plugin generated for
 * the layout fragment_webview (kotlinx.android.synthetic.main.fragment_webview). The plugin is gone
 * from Kotlin 2; these look the views up in the fragment's view by their ids, as the generated ones did.
 */
package kotlinx.android.synthetic.main.fragment_webview

import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import de.mineto.app.mobile.settings.R
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView

val Fragment.toolbar: Toolbar get() = requireView().requireViewById<Toolbar>(R.id.toolbar)
val Fragment.webView: WebView get() = requireView().requireViewById<WebView>(R.id.webView)
val Fragment.progressBar: ProgressBar get() = requireView().requireViewById<ProgressBar>(R.id.progressBar)
val Fragment.networkView: NetworkErrorView get() = requireView().requireViewById<NetworkErrorView>(R.id.networkView)
val Fragment.loadingErrorView: LoadingErrorView get() = requireView().requireViewById<LoadingErrorView>(R.id.loadingErrorView)
