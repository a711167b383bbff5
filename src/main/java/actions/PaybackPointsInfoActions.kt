package actions

/** What the payback points info screen can do besides going back; its own lines call nothing of it yet. */
class PaybackPointsInfoActions
