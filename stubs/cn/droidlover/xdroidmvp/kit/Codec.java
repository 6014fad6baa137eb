// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): digests.
package cn.droidlover.xdroidmvp.kit;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Codec {

    public static class MD5 {
        /** Lower-case hex MD5 of the UTF-8 bytes. */
        public static String getStringMD5(String value) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(Charset.forName("UTF-8")));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
