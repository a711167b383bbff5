/*
 * Shows a web page in a WebView under a toolbar titled from the arguments, and renders the
 * loading, error and network state that the view model emits through a holder built over the
 * views. onViewCreated sets up the WebView, its client, the download listener and the permission
 * flow, then asks the view model to load. A zip or PDF download is stored in the view model as
 * pending. It starts at once, or after the permission handler's grant callback when storage
 * permission is required. A receiver registered with the view and unregistered in onDestroyView
 * opens each finished download.
 */
package de.mineto.app.settings.view

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat

import de.mineto.app.mobile.settings.R

import dialog.PermissionDialogs
import app.click.debounce.collectStateFlow
import extensions.applyDefaults
import app.click.debounce.dialPhone
import app.click.debounce.openFile as openDownloadedFile
import app.click.debounce.startActivityIfPossible as openUrl
import app.click.debounce.sendEmail as sendMail
import viewmodel.ViewModelProviderFactory as ViewModelFactoryAdapter
import holder.WebViewHolder
import injection.WebInjection
import manifest.AppPermissions
import app.navigation3.AppNavigator
import permission.PermissionHandler
import qualifier.QualifierKeys
import app.navigation.main.BaseNavActivity
import viewmodel.WebViewModel

import kotlinx.android.synthetic.main.fragment_webview.*

class WebFragment : Fragment() {
    private val navArgs: AppNavigator by lazy {
        AppNavigator(findNavController())
    }

    private val component by lazy {
        WebInjection.createComponent()
    }

    // The factory asks the injection component for the view model, and ViewModelProvider keeps one
    // instance per fragment across view recreation.
    private val viewModel: WebViewModel by lazy {
        ViewModelProvider(this, ViewModelFactoryAdapter {
            component.injectNow<ViewModel>(QualifierKeys.viewModelName(WebViewModel::class.java, null))
        }).get(WebViewModel::class.java)
    }

    private val trackingHelper: PermissionHandler by lazy {
        component.injectNow<PermissionHandler>()
    }

    private val title: String by lazy {
        AppNavigator.getWebPageTitle(resources, arguments)
    }

    private val url: String by lazy {
        AppNavigator.getWebPageUrl(resources, arguments)
    }

    // Read once from the "BUNDLE_KEY_AUTHORIZED" argument, false when missing, and passed
    // unchanged to every load and retry.
    private val authorized: Boolean by lazy {
        isAuthorized(arguments)
    }

    private val downloadManager: DownloadManager by lazy {
        context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    private lateinit var viewHolder: WebViewHolder

    // Reacts to completed downloads and tries to open the file with a matching app.
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // An intent without a download id yields -1 and is ignored.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

            if (downloadId != -1L) {
                // Stops here when the download manager has no file for this id.
                val documentUri: Uri = downloadManager.getUriForDownloadedFile(downloadId) ?: return
                val documentMimeType: String = downloadManager.getMimeTypeForDownloadedFile(downloadId)

                val success = context.openDownloadedFile(documentUri, documentMimeType)

                // When no app opened the file, the system downloads list is shown instead.
                if (!success) {
                    startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
                }
            }
        }
    }

    private val webViewClient = object : WebViewClientCompat() {
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceErrorCompat
        ) {
            super.onReceivedError(view, request, error)

            viewModel.onPageError()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // After each finished page, script chosen by the view model for that URL is run before
            // the page is reported as finished, and the script's result is discarded.
            view.evaluateJavascript(
                viewModel.getInjectedJavaScript(url),
                null
            )

            viewModel.onPageFinished()
        }

        // The helper's Boolean becomes the result. "tel" dials the number without its scheme
        // prefix, the two app schemes open as ACTION_VIEW intents, and "mailto" goes to mail.
        // Every other scheme is left to the base client, so the WebView loads it.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = when (request.url.scheme) {
            "tel" -> context.dialPhone(request.url.schemeSpecificPart)
            "whatsapp", "rewe" -> context.openUrl(Intent(Intent.ACTION_VIEW, request.url))
            "mailto" -> context.sendMail(request.url)
            else -> super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_webview, container, false)

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the registerReceiver at the end of onViewCreated, so each created view
        // registers the receiver once and removes it once.
        activity?.unregisterReceiver(downloadReceiver)
    }

    override fun onResume() {
        super.onResume()

        BaseNavActivity.navigateUpAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        (activity as AppCompatActivity).supportActionBar?.title = title

        toolbar.setNavigationOnClickListener {
            navArgs.navigateBack()
        }

        webView.applyDefaults()

        // Registers the permission callbacks before any download listener can fire.
        setupPermissionFlow()

        // This WebView accepts third-party cookies, which the download request later forwards.
        CookieManager.getInstance().setAcceptThirdPartyCookies(
            webView,
            true
        )

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        attachDownloadListener()

        webView.webViewClient = webViewClient

        // viewHolder is created for each new view, once the synthetic views exist.
        viewHolder = WebViewHolder(
            url,
            webView,
            progressBar,
            networkView,
            loadingErrorView
        )
        // Every emitted state is drawn by the holder built for the current view.
        collectStateFlow(viewModel.state) {
            viewHolder.render(it)
        }

        // Starts the first load. Both error views retry with the same authorized flag.
        viewModel.load(authorized)

        loadingErrorView.setOnLoadingErrorAction {
            viewModel.load(authorized)
        }

        networkView.setOnNetworkErrorAction {
            viewModel.load(authorized)
        }

        activity?.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    private fun attachDownloadListener() {
        webView.setDownloadListener { url, _, contentDisposition, mimetype, _ ->
            if (isDownloadableMimeType(mimetype) && url != null) {
                // The request is kept in the view model, so it is still available when the
                // permission result arrives.
                viewModel.setPendingDownload(url, contentDisposition)

                if (viewModel.isStoragePermissionRequired()) {
                    trackingHelper.request(this)
                } else {
                    startPendingDownload()
                }
            }
        }
    }

    private fun startPendingDownload() {
        // Does nothing when no download is pending.
        val pendingDownload = viewModel.pendingDownload.value

        if (pendingDownload != null) {
            enqueueDownload(pendingDownload.url, pendingDownload.contentDisposition)
        }
    }

    private fun setupPermissionFlow() {
        // Callbacks are registered only when permission is needed. A grant starts the pending
        // download, a rationale dialog resumes the request when confirmed, and a refusal shows the
        // close-app message only when the flag is true.
        if (viewModel.isStoragePermissionRequired()) {
            trackingHelper.register(
                this,
                AppPermissions.writeExternalStorage(),
                { startPendingDownload() },
                { resume: () -> Unit ->
                    PermissionDialogs.showRationale(this) { resume() }
                },
                { showCloseAppMessage: Boolean ->
                    if (showCloseAppMessage) {
                        PermissionDialogs.showCloseAppMessage(this)
                    }
                }
            )
        }
    }

    // Exact string match, so a type with parameters such as "application/pdf; charset=..." is not
    // treated as downloadable.
    private fun isDownloadableMimeType(mimetype: String): Boolean = listOf(
        "application/zip", "application/pdf"
    ).contains(mimetype)

    private fun enqueueDownload(url: String, contentDisposition: String) {
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            // The file name is guessed from the URL, the content disposition and the URL's
            // extension.
            val fileName = URLUtil.guessFileName(url, contentDisposition, MimeTypeMap.getFileExtensionFromUrl(url))

            // Sends the WebView's cookies for this URL, so the download manager requests the file
            // with the same session as the page.
            addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        }

        // The returned id is not kept. The completion broadcast carries it back to the receiver.
        downloadManager.enqueue(request)
    }

    private fun isAuthorized(bundle: Bundle?): Boolean = bundle?.getBoolean("BUNDLE_KEY_AUTHORIZED") ?: false

    companion object
}
