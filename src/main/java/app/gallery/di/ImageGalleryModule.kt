package app.gallery.di

import app.gallery.viewmodel.ImageGalleryViewModel
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel

/** The image gallery screens' component: their view model. */
val imageGalleryModule = Module {
    viewModel { ImageGalleryViewModel() }
}
