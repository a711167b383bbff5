/*
 * Shows one web page in a JavaScript-enabled WebView under a toolbar whose title comes from the
 * launching intent. A progress bar is hidden and the WebView shown once a page finishes loading.
 * Callers build the intent with createIntent, which writes the same extra keys that onCreate
 * reads.
 */
package com.lorrilix.core.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import res.R

class WebActivity : AppCompatActivity() {

    private fun setupToolbar() {
        // Without a title extra this is null, giving an empty toolbar title.
        findViewById<Toolbar>(R.id.awToolbar).title = intent.getStringExtra(TITLE_EXTRA)
        setSupportActionBar(findViewById(R.id.awToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        setupToolbar()

        findViewById<WebView>(R.id.awWebview).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                // Runs each time a page finishes, so the swap also repeats on later navigations
                // within the view.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    this@WebActivity.findViewById<ProgressBar>(R.id.awLoadingPb).visibility = View.GONE
                    this@WebActivity.findViewById<WebView>(R.id.awWebview).visibility = View.VISIBLE
                }
            }

            // This finds the same WebView that apply is already working on.
            with (this@WebActivity.findViewById<WebView>(R.id.awWebview)) {
                with (settings) {
                    domStorageEnabled = true
                }
            }

            // A missing URL extra loads an empty string instead of failing.
            loadUrl(intent.getStringExtra(URL_EXTRA) ?: "")
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed()
        return true
    }

    companion object {

        private const val TITLE_EXTRA = "title_extra"
        private const val URL_EXTRA = "url_extra"

        @JvmStatic
        fun createIntent(context: Context, title: String, url: String): Intent {
            return Intent(context, WebActivity::class.java).apply {
                putExtra(TITLE_EXTRA, title)
                putExtra(URL_EXTRA, url)
            }
        }
    }
}
