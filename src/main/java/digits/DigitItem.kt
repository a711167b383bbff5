package digits

/**
 * One character of an animated number: [char] at [index] of the number [balance] it was taken
 * from. Two items are equal when they show the same character, so a place whose character stays
 * the same (such as the decimal separator) does not animate when the number changes.
 */
class DigitItem(val char: Char, val balance: Int, val index: Int) {

    override fun equals(other: Any?): Boolean = other is DigitItem && other.char == char

    override fun hashCode(): Int = char.hashCode()
}
