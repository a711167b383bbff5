package navigation

/** Where a payback services screen goes on: [Next], the payback account binding page. */
enum class NavigationDirection {
    Next,
}
