/*
 * Serves as a base for layout-backed dialog fragments that switches, in onCreate, to a title-less
 * style with the app dialog theme, before any dialog is built.
 */
package de.mineto.app.style.view.fragment

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import de.mineto.app.style.AppResources

@SuppressWarnings("UnnecessaryAbstractClass")
abstract class ShopDialogFragment(@LayoutRes resourceId: Int) : DialogFragment(resourceId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppResources.style.App_Design_DialogFragment)
    }
}
