/*
 * Shows a vertical, centred panel with an icon, a message and a button over a solid background.
 * The message and button texts depend on the type given to the constructor. Through
 * ScannerInfoView, the panel hands out itself and its button so that callers can attach the
 * button's action.
 */
package com.mineto.digital.msco.util.scanner

import com.mineto.digital.msco.core.R

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.mineto.digital.msco.core.AppResources
import com.mineto.digital.msco.core.databinding.MscoLayoutDefaultScannerInfoViewBinding
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage

class DefaultScannerInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    type: ScannerInfoViewType? = null
) : LinearLayout(context, attrs, defStyleAttr), ScannerInfoView {

    /**
     * The layout is inflated with this view as parent, so its views become children of this
     * LinearLayout.
     */
    private val binding: MscoLayoutDefaultScannerInfoViewBinding =
        MscoLayoutDefaultScannerInfoViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The same padding is used on all four sides, and the pixel size is truncated to an
        // integer.
        resources.getDimension(R.dimen.sc_default_padding).toInt().let {
            setPadding(it, it, it, it)
        }
        background = ColorDrawable(
            ContextCompat.getColor(context, R.color.sc_scan_paused_camera_background)
        )
        binding.lsvInfoImage.setMscoImage(MscoImage.SCANNER_INFO_VIEW_ICON)
        // A null type, which is the default when the view is built from XML, takes the else branch
        // and leaves the layout's own texts in place.
        when (type) {
            ScannerInfoViewType.SAVE_BATTERY -> {
                binding.lsvInfoMessage.setText(AppResources.string.sc_scan_pause_massage)
                binding.lsvInfoButton.setText(AppResources.string.sc_scan_keep_scanning)
            }
            ScannerInfoViewType.CAMERA_PERMISSION_DENIED -> {
                // The message is formatted with the app's label, read from the label resource in
                // the application info.
                binding.lsvInfoMessage.text = context.getString(
                    AppResources.string.sc_scan_permission_denied,
                    context.getString(context.applicationInfo.labelRes)
                )
                binding.lsvInfoButton.setText(AppResources.string.sc_give_access)
            }
            ScannerInfoViewType.SITE_EXITED -> {
                binding.lsvInfoMessage.setText(AppResources.string.sc_scan_exited_site_info_message)
                binding.lsvInfoButton.setText(AppResources.string.sc_scan_exited_site_info_button)
            }
            else -> {}
        }
    }

    override val view: DefaultScannerInfoView
        get() = this

    override val actionButton: AppCompatButton
        get() = binding.lsvInfoButton
}
