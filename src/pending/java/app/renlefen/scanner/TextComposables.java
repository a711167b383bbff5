package app.renlefen.scanner;

import Y0.c_2;

import kotlin.jvm.functions.Function2;

public final class TextComposables {

    public static final TextComposables INSTANCE = new TextComposables();

    /**
     * 1206214718 is also passed in TextContent.render; change both together.
     */
    private static Function2 titleText = c_2.c(1206214718, false, TextContent.INSTANCE);

    public final Function2 getTitleText() {
        return titleText;
    }
}
