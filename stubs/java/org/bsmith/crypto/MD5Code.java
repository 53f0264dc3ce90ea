// Stand-in for the org.bsmith crypto library: only the members this app calls.
package org.bsmith.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as text. */
public class MD5Code {

    /** Returns the MD5 of input as 32 lowercase hex digits. */
    public static String MD5(byte[] input) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16));
            hex.append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
