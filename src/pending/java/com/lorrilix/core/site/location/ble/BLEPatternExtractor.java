/*
 * Parses a raw scan record into its major and minor values as decimal strings, returning a pair of
 * nulls whenever the record is too short, lacks the expected marker bytes or cannot be read.
 */
package com.lorrilix.core.site.location.ble;

public class BLEPatternExtractor {

    public static String[] getMajorMinor(byte[] scanRecord) {
        // Records of 25 bytes or fewer are rejected before any indexing.
        if (scanRecord.length <= 25) {
            return new String[]{null, null};
        }
        boolean patternFound = false;
        int startByte = 2;
        try {
            // Tries the marker at offsets 4 to 7 (startByte 2 through 5), stopping at the first
            // pair 0x02, 0x15; startByte then keeps that value for the reads below.
            while (startByte <= 5) {
                if (((scanRecord[startByte + 2] & 0xff) == 0x02) &&
                        ((scanRecord[startByte + 3] & 0xff) == 0x15)) {
                    // yes! This is iBeacon
                    patternFound = true;
                    break;
                }
                startByte++;
            }
            if (patternFound) {
                // Each value is two unsigned bytes, high byte first: bytes 0x01, 0x02 give 1*256+2
                // = 258, so results range from 0 to 65535.
                String major = String.valueOf(((scanRecord[startByte + 20] & 0xff) * 0x100) +
                        (scanRecord[startByte + 21] & 0xff));
                String minor = String.valueOf(((scanRecord[startByte + 22] & 0xff) * 0x100) +
                        (scanRecord[startByte + 23] & 0xff));
                return new String[]{major, minor};
            } else { // This is not an iBeacon
                return new String[]{null, null};
            }
        } catch (Exception e) {
            // Reads past the end land here, for example a 26-byte record whose marker is found at
            // startByte 5, where index 28 is out of range.
            return new String[]{null, null}; // wrong data
        }
    }
}
