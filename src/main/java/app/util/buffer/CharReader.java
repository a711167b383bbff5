package app.util.buffer;

/**
 * Fills a slice of a char array and returns an int count.
 */
public interface CharReader {
   int readChars(char[] chars, int offset, int length);
}
