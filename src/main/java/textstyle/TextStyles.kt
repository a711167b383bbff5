package textstyle

import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** A text appearance a text view takes on as a whole. */
sealed class TextStyle(val appearance: Int)

/** The regular body text. */
object DefaultTextStyle : TextStyle(android.R.style.TextAppearance_Material_Body1)

/** The emphasised body text (the current one of several). */
object HighlightTextStyle : TextStyle(android.R.style.TextAppearance_Material_Body2)

fun TextView.applyTextStyle(style: TextStyle) = TextViewCompat.setTextAppearance(this, style.appearance)
