package model

/** The bonus balance screen's top bar and pull-to-refresh: back, help, refresh, and the screen's start. */
data class TopBarActions(
    val onBack: () -> Unit,
    val onHelp: () -> Unit,
    val onRefresh: () -> Unit,
    val onStart: () -> Unit,
)
