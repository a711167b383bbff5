package app.console;

/**
 * {@link MessageWriter} implementation that prints to standard output.
 */
public final class ConsoleWriter implements MessageWriter {
    @Override
    public void println(String message) {
        // Goes to System.out followed by the line separator; nothing else is written.
        System.out.println(message);
    }

}
