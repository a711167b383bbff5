/*
 * Shows the bonus success screen full screen with the app theme. It gets an AppNavigator over this
 * fragment's nav controller and a QuadeTiaTracker. The tracker is found by Katana key in the
 * StorageModule container and cast, which throws a ClassCastException if a value of another type
 * is bound.
 */
package de.mineto.app.bonus.success.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import quadetia.QuadeTiaTracker
import cyderia.successScreen
import app.di38.StorageModule
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.navigation3.AppNavigator
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key

class SuccessFragment : FullScreenFragment() {

    override val screenType: ScreenType.Fullscreen = ScreenType.Fullscreen()
    private val presenter by lazy {
        AppNavigator(findNavController())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).apply {
        // Only the container is fetched here; the tracker itself is resolved inside the composable
        // content each time that content runs.
        val injector = StorageModule.get()
        setContentWithAppTheme {
            successScreen(
                presenter = presenter,
                quadeTiaTracker =
                injector.context()
                    .resolve(Key.of(QuadeTiaTracker::class.java, null))
                    .value as QuadeTiaTracker
            )
        }
    }
}
