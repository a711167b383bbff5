/*
 * Shows a web page under a titled toolbar. Callers build the launch intent with createIntent,
 * which stores the title and URL as extras that onCreate reads back. onCreate inflates the layout,
 * sets up the toolbar, enables JavaScript and DOM storage, and then loads the URL. The loading
 * indicator stays on screen until a page finishes loading.
 */
package com.mineto.digital.msco.core.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.mineto.digital.msco.core.databinding.MscoActivityWebBinding

class WebActivity : AppCompatActivity() {

    private lateinit var binding: MscoActivityWebBinding

    companion object {
        /**
         * These extra keys are shared by createIntent and onCreate, so both must use the same
         * constants.
         */
        private const val TITLE_EXTRA = "title_extra"
        private const val URL_EXTRA = "url_extra"

        @JvmStatic
        fun createIntent(context: Context, title: String, url: String): Intent {
            return Intent(context, WebActivity::class.java)
                .putExtra(TITLE_EXTRA, title)
                .putExtra(URL_EXTRA, url)
        }
    }

    private fun setupToolbar() {
        // If the title extra is absent, this sets a null title.
        binding.awToolbar.title = intent.getStringExtra(TITLE_EXTRA)
        setSupportActionBar(binding.awToolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MscoActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        binding.awWebview.settings.javaScriptEnabled = true
        // Swap the loading indicator for the page once it has finished loading
        binding.awWebview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.awLoadingPb.visibility = View.GONE
                binding.awWebview.visibility = View.VISIBLE
            }
        }
        binding.awWebview.settings.domStorageEnabled = true
        // A missing URL extra falls back to an empty string instead of null.
        binding.awWebview.loadUrl(intent.getStringExtra(URL_EXTRA) ?: "")
    }

    /**
     * The toolbar's up arrow behaves like Back, and returning true marks it handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
