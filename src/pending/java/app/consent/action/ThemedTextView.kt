/*
 * A UCTextView subclass that pads its start and top edges when created, shows the text of a
 * SelfServiceRefundInfo model, and passes any theme to m.
 */
package app.consent.action

import android.content.Context
import android.util.AttributeSet
import app.consent3.Dimens
import app.section.SelfServiceRefundInfo
import com.usercentrics.sdk.ui.components.UCTextView
import ui.theme.ThemeData

public class ThemedTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : UCTextView(context, attrs, defStyleAttr) {

    public constructor(context: Context) : this(context, null)

    public constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Runs for every constructor, since the shorter ones delegate to the three-argument one; toInt
     * truncates the dimension pixel values toward zero.
     */
    init {
        setPaddingRelative(
            context.resources.getDimension(Dimens.section_margin).toInt(),
            context.resources.getDimension(Dimens.toolbar_height).toInt(),
            0,
            0
        )
    }

    public fun bindModel(model: SelfServiceRefundInfo) {
        setText(model.text)
    }

    public fun applyTheme(theme: ThemeData) {
        m(theme)
    }
}
