package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.T_2;

import o2.a_2;

/**
 * Static lookups by resource id; both calls only delegate and add no caching or null handling.
 */
public abstract class ResourcesCompatHelper {
    public static Drawable getDrawable(Context context, int resId) {
        return T_2.g().i(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return a_2.d(context, resId);
    }
}
