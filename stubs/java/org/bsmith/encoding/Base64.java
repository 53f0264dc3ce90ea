// Stand-in for the org.bsmith encoding library: only the members this app calls.
package org.bsmith.encoding;

/** Standard Base64 (RFC 4648, with padding, no line breaks). */
public class Base64 {

    /** Returns the Base64 text of data as ASCII bytes. */
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
