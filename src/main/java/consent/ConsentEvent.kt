package consent

/**
 * One-off events of the consent screen: [RefreshEvent] when nothing is left to answer and the
 * screen hands back to its caller.
 */
sealed class ConsentEvent {

    data object RefreshEvent : ConsentEvent()
}
