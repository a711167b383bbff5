package detailview

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import de.mineto.app.repository.appsettings.model.License

/** Shows a licence: its name as the toolbar's title, its text below; the toolbar's back leaves. */
class LicenseDetailViewBinder {

    class Views(val toolbar: Toolbar, val content: TextView)

    fun bind(license: License, views: Views, onBack: () -> Unit) {
        views.toolbar.title = license.name
        views.toolbar.setNavigationOnClickListener { onBack() }
        views.content.text = license.content
    }
}
