package redeemcodeviewmodel

import androidx.lifecycle.ViewModel

/** The redeem-code screen's view model; the screen's own lines call none of its members yet. */
class RedeemCodeViewModel : ViewModel()
