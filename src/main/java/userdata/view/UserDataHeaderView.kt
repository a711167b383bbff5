/*
 * Inflates the user data header layout into this FrameLayout during construction and publishes its
 * child views (buttons, containers, texts) as read-only properties. The binding stays private, so
 * outside code works only with the views exposed here. The class keeps no other state or behavior
 * beyond holding that binding.
 */
package userdata.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.button.MaterialButton
import databinding.UserDataHeaderBinding
import de.mineto.app.style.view.button.ButtonTertiaryCentered

/**
 * FrameLayout holding the user data header (this view is a "wrapper" for all other layouts in the header)
 */
class UserDataHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Runs as a property initializer during construction, so the layout is already inside this
     * view before any caller can read the lazy properties below.
     */
    private val binding: UserDataHeaderBinding = UserDataHeaderBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each lazy delegate reads the binding field on first access and caches it, so repeated reads
     * return the same view.
     */
    val customerCard: CardView by lazy {
        binding.customerCardView
    }
    val logoutButton: ButtonTertiaryCentered by lazy {
        binding.buttonLogoutView
    }

    val loginButton: MaterialButton by lazy {
        binding.buttonLoginView
    }

    val progressContainer: View by lazy {
        binding.progressContainer
    }

    val errorUserContainer: View by lazy {
        binding.errorUserContainer
    }

    val loadedUserContainer: View by lazy {
        binding.loadedUserContainer
    }

    val loggedOutContainer: View by lazy {
        binding.loggedOutContainer
    }

    val errorContainer: CardView by lazy {
        binding.errorContainer
    }

    val name: TextView by lazy {
        binding.userName
    }

    val number: TextView by lazy {
        binding.userNumber
    }

    val userDataHeaderImage: View by lazy {
        binding.userDataHeaderImage
    }

    val userDataHeaderContent: View by lazy {
        binding.userDataHeaderContent
    }
}
