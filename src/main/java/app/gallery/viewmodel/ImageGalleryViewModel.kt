package app.gallery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The image gallery's state: the page shown, kept while the screen's view is recreated. It stays
 * empty until the screen sets the page it opens on.
 */
class ImageGalleryViewModel : ViewModel() {
    val selectedPosition = MutableLiveData<Int>()
}
