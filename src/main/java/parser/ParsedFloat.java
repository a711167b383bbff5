/*
 * Holds a float that is read lazily: NaN marks a value not yet read, and getFloat or getInt
 * replace it by parsing the element's content on first call when content exists, so equals
 * compares parsed values.
 */
package parser;

import androidx.constraintlayout.core.parser.CLElement;

public class ParsedFloat extends CLElement {
    float value;

    public ParsedFloat(float value) {
        super(null);
        this.value = value;
    }

    @Override
    public float getFloat() {
        if (Float.isNaN(this.value) && hasContent()) {
            this.value = Float.parseFloat(content());
        }
        return this.value;
    }

    @Override
    public int getInt() {
        if (Float.isNaN(this.value) && hasContent()) {
            // Content is parsed as an integer, so text such as 1.5 makes parseInt throw
            // NumberFormatException; the result is stored back as a float.
            this.value = Integer.parseInt(content());
        }
        return (int) this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ParsedFloat) {
            float thisValue = getFloat();
            float otherValue = ((ParsedFloat) obj).getFloat();
            // Two NaN values count as equal here, unlike with ==.
            if (Float.isNaN(thisValue) && Float.isNaN(otherValue)) {
                return true;
            }
            return thisValue == otherValue;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        float f = this.value;
        return hashCode + (f != 0.0f ? Float.floatToIntBits(f) : 0);
    }
}
