package app.util.buffer;

/**
 * Contract for writing longs, chars, strings and names to some text output.
 */
public interface TextWriter {
   /**
    * Companion points at the single DEFAULT instance, which carries no members of its own.
    */
   TextWriterDefaults Companion = TextWriterDefaults.DEFAULT;

   void writeLong(long value);

   void writeChar(char value);

   void writeString(String text);

   void writeName(String name);

   final class TextWriterDefaults {
      static final TextWriterDefaults DEFAULT = new TextWriterDefaults();

      private TextWriterDefaults() {
      }
   }
}
