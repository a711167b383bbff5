/*
 * Process-wide holder for the clipboard, text input and text measurer services used by selection
 * code. The fields are static, so every caller reads what the most recent setter stored. Each
 * getter returns null until its setter has run. The single instance only provides access to these
 * fields.
 */
package app.selection;

import drawing.TextMeasurer;

import graphics.Clipboard;
import graphics.TextInput;

final class SelectionServices {
    /**
     * Single instance; the private constructor prevents others.
     */
    public static final SelectionServices instance = new SelectionServices();
    /**
     * Static fields are shared across the whole process, not kept per instance.
     */
    private static Clipboard clipboardManager;
    private static TextInput textInputService;
    private static TextMeasurer textMeasurer;

    private SelectionServices() {
    }

    public final TextInput getTextInputService() {
        return textInputService;
    }

    public final TextMeasurer getTextMeasurer() {
        return textMeasurer;
    }

    public final Clipboard getClipboardManager() {
        return clipboardManager;
    }

    public final void setTextInputService(TextInput service) {
        textInputService = service;
    }

    public final void setTextMeasurer(TextMeasurer measurer) {
        textMeasurer = measurer;
    }

    public final void setClipboardManager(Clipboard clipboard) {
        clipboardManager = clipboard;
    }
}
