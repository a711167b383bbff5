/*
 * Serializes a message through one shared encoder in three nested levels. FieldBuilder writes a
 * single field record, MessageEntryBuilder gathers its fields' ids into an entry record, and
 * toByteArray writes the top record over all finished entry ids and returns the bytes. Each level
 * finishes its children and writes its strings and id lists before its own record calls. The
 * expected order is beginEntry, then fields and setters, then the entry's build, repeated per
 * entry, and finally the optional value setters and toByteArray.
 */
package app.encoding;

import java.util.ArrayList;
import java.util.List;

/**
 * Assembles entries and their fields into a buffer and serializes the result to a byte array.
 */
public class MessageBuilder {
    /**
     * Shared with both inner builder classes; every string, id list and record of this message is
     * written into it.
     */
    final LC.b_2 encoder;
    /**
     * Ids of finished entries, in the order their build calls ran. Inside MessageEntryBuilder this
     * field is hidden by that class's own list.
     */
    final List fieldIds;

    /**
     * Null means the value was never set, so toByteArray leaves it out. Each value is filled
     * together with its timestamp by the matching setter.
     */
    Integer primaryValue, secondaryValue, tertiaryValue;
    Long primaryTimestamp, secondaryTimestamp, tertiaryTimestamp;
    long idCounter;

    public MessageBuilder() {
        encoder = new LC.b_2();
        fieldIds = new ArrayList<>();
        idCounter = 1;
    }

    public byte[] toByteArray() {
        // The name string and the packed entry id list are written first so that their ids can be
        // passed to the record calls below.
        final int headerId = encoder.n("default");
        final int entryHeaderId = packIntList(fieldIds);
        
        NC.b_2.i(encoder);
        
        NC.b_2.f(encoder, headerId);
        NC.b_2.e(encoder, 2L);
        NC.b_2.g(encoder, 1L);
        NC.b_2.a(encoder, entryHeaderId);

        // Each optional value goes in only when its setter ran, and the int from NC.a_2.a is
        // passed to the matching record call.
        if (primaryValue != null) {
            final int length = NC.a_2.a(encoder, primaryValue.intValue(), primaryTimestamp);
            
            NC.b_2.b(encoder, length);
        }

        if (secondaryValue != null) {
            final int length = NC.a_2.a(encoder, secondaryValue.intValue(), secondaryTimestamp);
            
            NC.b_2.c(encoder, length);
        }

        if (tertiaryValue != null) {
            final int length = NC.a_2.a(encoder, tertiaryValue.intValue(), tertiaryTimestamp);
            
            NC.b_2.d(encoder, length);
        }

        // The int from NC.b_2.h goes to encoder.r before encoder.F produces the returned bytes.
        final int length = NC.b_2.h(encoder);

        encoder.r(length);
        
        return encoder.F();
    }

    /**
     * Unboxes each element into an int array in list order and returns the id from encoder.o.
     * Elements must be Integer: any other type throws ClassCastException, and a null element
     * throws NullPointerException. For example, [5, 9] gives {5, 9}, and an empty list gives a
     * zero-length array.
     */
    int packIntList(final List values) {
        final int[] intArray = new int[values.size()];

        for (int i = 0; i < values.size(); i++) {
            intArray[i] = (int) values.get(i);
        }

        return encoder.o(intArray);
    }

    /**
     * Nothing is recorded until the returned builder's build runs, so an entry that is never built
     * adds nothing to the message.
     */
    public MessageEntryBuilder beginEntry(final String name) {
        return new MessageEntryBuilder(name);
    }

    public MessageBuilder setPrimary(final int primary, final long timestamp) {
        primaryValue = primary;
        primaryTimestamp = timestamp;
        
        return this;
    }

    public MessageBuilder setSecondary(final int secondary, final long timestamp) {
        secondaryValue = secondary;
        secondaryTimestamp = timestamp;

        return this;
    }

    public MessageBuilder setTertiary(final int tertiary, final long timestamp) {
        tertiaryValue = tertiary;
        tertiaryTimestamp = timestamp;

        return this;
    }

    /**
     * Builds one entry. Its fields are written as each one is finished, and the entry's own record
     * is written in build.
     */
    public class MessageEntryBuilder {
        final List fieldIds;
        final List subFieldIds;
    
        final String name;
    
        /**
         * Null means unset. The key is written only when keyValue and keyTimestamp are both
         * present.
         */
        Integer keyValue, valueTag, flagValue;
        Long keyTimestamp, valueTimestamp;
        /**
         * The one field still open for setters. It is built when the next field starts or when
         * this entry builds.
         */
        FieldBuilder pendingField;
        boolean finished;
    
        MessageEntryBuilder(final String name) {
            fieldIds = new ArrayList<>();
            subFieldIds = new ArrayList<>();
            this.name = name;
        }
    
        private void checkNotFinished() {
            if (finished) {
                throw new IllegalStateException("Already finished");
            }
        }
    
        /**
         * Builds the open field at most once, records its id, and clears the slot so that a later
         * flush does nothing.
         */
        void flushPending() {
            if (pendingField != null) {
                final int fieldId = pendingField.build();
                fieldIds.add(fieldId);
                pendingField = null;
            }
        }
    
        /**
         * A second call throws IllegalStateException. The open field is flushed first so that its
         * id is included in this entry's list.
         */
        public MessageBuilder build() {
            checkNotFinished();
            flushPending();
            finished = true;
    
            final int nameId = encoder.n(name);
            final int entryHeaderId = packIntList(fieldIds);
    
            final int entryStartId;
    
            // 0 marks an absent list and skips the record call below.
            if (subFieldIds.isEmpty()) {
                entryStartId = 0;
            } else {
                entryStartId = packIntList(subFieldIds);
            }
            
            NC.c_2.h(encoder);
            NC.c_2.d(encoder, nameId);
            NC.c_2.e(encoder, entryHeaderId);
            
            if (entryStartId != 0) {
                NC.c_2.f(encoder, entryStartId);
            }
            
            if (keyValue != null && keyTimestamp != null) {
                final int length = NC.a_2.a(encoder, keyValue.intValue(), keyTimestamp);
                
                NC.c_2.b(encoder, length);
            }

            if (valueTag != null) {
                final int length = NC.a_2.a(encoder, valueTag.intValue(), valueTimestamp);
                
                NC.c_2.c(encoder, length);
            }
            
            if (flagValue != null) {
                NC.c_2.a(encoder, flagValue.intValue());
            }
            
            final int fieldId = NC.c_2.g(encoder);
            
            // The qualified access is needed because this class's fieldIds hides the outer list.
            // The entry's id belongs to the message, not to the entry.
            MessageBuilder.this.fieldIds.add(fieldId);
            
            return MessageBuilder.this;
        }

        public MessageEntryBuilder setFlag(final int flag) {
            flagValue = flag;
            
            return this;
        }
        
        public MessageEntryBuilder setKey(final int value, final long timestamp) {
            checkNotFinished();
            keyValue = value;
            keyTimestamp = timestamp;
            
            return this;
        }

        public MessageEntryBuilder setValueTag(final int value, final long timestamp) {
            checkNotFinished();
            valueTag = value;
            valueTimestamp = timestamp;
            
            return this;
        }
    
        /**
         * The overloads pass null for the missing group and value; FieldBuilder stores these as
         * index 0, and build then skips them.
         */
        public FieldBuilder startField(final String key, final int type) {
            return startNamedField(key, null, type);
        }

        public FieldBuilder startNamedField(final String key, final String group, final int type) {
            return startFullField(key, group, null, type);
        }
    
        /**
         * Starting a field flushes the previous one, and after that the previous FieldBuilder's
         * setters throw IllegalStateException. Configure each field before starting the next.
         */
        public FieldBuilder startFullField(final String key, final String group, final String value, final int type) {
            checkNotFinished();
            flushPending();
            
            pendingField = new FieldBuilder(key, group, value, type);
            
            return pendingField;
        }
    }

    /**
     * Writes one field record. Its strings go into the encoder at construction, before any of the
     * record calls in build.
     */
    public class FieldBuilder {
        /**
         * nameIndex holds the type argument, which build always writes. The other indexes are 0
         * when their string was null.
         */
        private final int nameIndex;
        private final int keyIndex;
        private final int valueIndex;
        private final int extraIndex;
    
        /**
         * Numeric attributes stay 0 unless set, and build writes only the nonzero ones, so setting
         * 0 is the same as not setting.
         */
        private int groupId;
        private int tagValue;
        private long tagTimestamp;
        private int suffixValue;
        private long suffixTimestamp;
        private int lengthValue;
        private int typeId;
        private int flagValue;
    
        boolean finished;
    
        FieldBuilder(final String key, final String group, final String value, final int type) {
            this.nameIndex = type;
            keyIndex = encoder.n(key);
            valueIndex = group != null ? encoder.n(group) : 0;
            extraIndex = value != null ? encoder.n(value) : 0;
        }

        private void checkNotFinished() {
            if (finished) {
                throw new IllegalStateException("Already finished");
            }
        }
    
        /**
         * flushPending adds the returned id to the entry. If a caller builds the field directly,
         * that later flush throws, because finished is already set.
         */
        public int build() {
            checkNotFinished();
            finished = true;
            
            NC.d_2.l(encoder);
            NC.d_2.f(encoder, keyIndex);
            
            if (valueIndex != 0) {
                NC.d_2.h(encoder, valueIndex);
            }
            
            if (extraIndex != 0) {
                NC.d_2.j(encoder, extraIndex);
            }
            
            if (typeId != 0) {
                NC.d_2.g(encoder, typeId);
            }
            
            if (tagValue != 0) {
                final int length = NC.a_2.a(encoder, tagValue, tagTimestamp);
                
                NC.d_2.c(encoder, length);
            }
            
            if (suffixValue != 0) {
                final int length = NC.a_2.a(encoder, suffixValue, suffixTimestamp);
                
                NC.d_2.d(encoder, length);
            }
            
            // lengthValue must be positive to be written, unlike the nonzero tests around it.
            if (lengthValue > 0) {
                NC.d_2.e(encoder, lengthValue);
            }
            
            if (flagValue != 0) {
                NC.d_2.b(encoder, flagValue);
            }
            
            NC.d_2.i(encoder, nameIndex);
            
            if (groupId != 0) {
                NC.d_2.a(encoder, groupId);
            }
            
            return NC.d_2.k(encoder);
        }
    
        public FieldBuilder setGroup(final int groupId) {
            checkNotFinished();
            this.groupId = groupId;
    
            return this;
        }
    
        /**
         * A value of 0 makes build drop this attribute, its timestamp included.
         */
        public FieldBuilder setSuffix(final int value, final long timestamp) {
            checkNotFinished();
            tagValue = value;
            tagTimestamp = timestamp;
    
            return this;
        }
    
        public FieldBuilder setPrefix(final int value, final long timestamp) {
            checkNotFinished();
            suffixValue = value;
            suffixTimestamp = timestamp;
    
            return this;
        }
    }
}
