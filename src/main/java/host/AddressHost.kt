package host

import app.navigation.main.BaseNavActivity

/** An activity that reloads what depends on the delivery address when the address selection changes it. */
interface AddressHost {

    fun onAddressChanged()

    companion object {
        /** What the address screens run on resume: the start tab's bar (as the built address list does). */
        fun resumeAction(): () -> Unit = BaseNavActivity.startTabAction
    }
}
