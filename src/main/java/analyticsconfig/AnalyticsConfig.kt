package analyticsconfig

import app.shortcut.ShortcutType

/** Where a page view is tracked: its channel. */
class AnalyticsConfig(val channel: ShortcutType = ShortcutType.SHOP)
