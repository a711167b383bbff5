// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox;

/** Stands for io.objectbox.Transaction: only named by the generated cursors; the in-memory store needs none. */
public class Transaction {
}
