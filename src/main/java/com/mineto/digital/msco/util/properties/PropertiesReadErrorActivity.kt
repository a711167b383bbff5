package com.mineto.digital.msco.util.properties

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import com.mineto.digital.msco.core.AppResources
import com.mineto.digital.msco.core.databinding.MscoLayoutActivityPropertiesReadErrorBinding
import com.mineto.digital.msco.util.util.hideSystemBars

/**
 * Activity, die angezeigt wird, wenn beim
 * Lesen der Properties ein Fehler auftritt
 */
class PropertiesReadErrorActivity : Activity() {

    companion object {
        /**
         * Parameter der Intent mit dem die Fehlermeldung beim Start
         * uebergeben wird
         */
        const val ERROR_MESSAGE_EXTRA = "ERROR_MESSAGE"

        /**
         * Parameter der Intent, der anzeigt, ob die Activity fullscreen dargestellt werden
         * soll (true) oder nicht (false)
         */
        const val EXTRA_FULLSCREEN = "FULLSCREEN"
    }

    private lateinit var binding: MscoLayoutActivityPropertiesReadErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing intent, missing extras or absent flag all give false, so the system bars stay
        // visible unless the caller asks for fullscreen.
        if (intent?.extras?.getBoolean(EXTRA_FULLSCREEN) == true) {
            hideSystemBars()
        }

        // Nach 30 Sekunden automatisch erneut versuchen
        Handler(mainLooper).postDelayed({
            retryReadingProperties()
        }, 30000)

        binding = MscoLayoutActivityPropertiesReadErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to the generic read-error text when the starter passes no message.
        binding.errorMessageTextView.text = intent?.getStringExtra(ERROR_MESSAGE_EXTRA)
            ?: getString(AppResources.string.msco_error_message_properties_read_generic_error)

        binding.retryButton.setOnClickListener {
            retryReadingProperties()
        }
    }

    /**
     * Schließt diese Activity
     */
    private fun retryReadingProperties() {
        // Both the 30-second timer and the button lead here, so retrying means closing this screen
        // and nothing more.
        finish()
    }

}
