/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding, using a key and IV derived from the MD5 of
 * a shared secret joined with a millisecond timestamp. encode wraps the hex ciphertext, the
 * timestamp and a version string in a JSON text. decode reads the timestamp and ciphertext back,
 * derives the same key and IV, and decrypts. initKey must be called first, because key and ver are
 * static state shared by every call.
 */
package live.app.angjoy.com.lingganlp.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 文本互相转换
 */

public class Secret {

    /**
     * Shared secret set by initKey; getKey joins it with the timestamp before hashing.
     */
    private static String key = null;
    /**
     * Copied into the "v" field by encode; decode does not read it back.
     */
    private static String ver = null;
    private static String ENCODING = "utf-8";

    public static void initKey(String keyinit, String verinit) {
        key = keyinit;
        ver = verinit;
    }

    /**
     * Takes characters 3 to 18 of the 32-character digest as the key and characters 14 to 29 as
     * the IV, 16 characters each with five in common. Single-byte characters give a 16-byte
     * AES-128 key and the 16-byte IV that CBC needs. A null or wrongly sized digest yields two
     * nulls.
     */
    private static String[] getKey(String time) {
        String keyiv = MD5.md5(key + time);
        if (keyiv == null || keyiv.length() != 32) {
            return new String[]{null, null};
        }

        String asekey = keyiv.substring(3, 19);
        String asevi = keyiv.substring(14, 30);

        return new String[]{asekey, asevi};
    }

    public static String encode(String content) {
        // The timestamp travels in clear in the "t" field so the receiver can derive the same key
        // and IV. Each millisecond therefore gives a different key.
        String time = System.currentTimeMillis() + "";
        String[] keyiv = getKey(time);
        if (keyiv == null || keyiv.length != 2 || keyiv[0] == null || keyiv[1] == null) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyiv[0].getBytes(ENCODING), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(keyiv[1].getBytes(ENCODING));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            byte[] result = cipher.doFinal(content.getBytes(ENCODING));

            // The output is built by concatenation, for example
            // {"v":"<ver>","t":"<millis>","c":"<hex>"}, with the ciphertext written as lowercase
            // hex by byte2hex.
            String from = "{\"v\":\"" + ver + "\",\"t\":\"" + time + "\",\"c\":\"" + byte2hex(result) + "\"" + "}";
            return from;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for empty input or when no key can be derived, but returns an empty string when
     * JSON parsing, hex decoding or decryption throws. Callers see these as two different failure
     * values.
     */
    public static String decode(String info) {
        String to = null;
        if (info == null || info.length() == 0) {
            return null;
        }
        try {
            JSONObject jsonobject = new JSONObject(info);
            String time = jsonobject.getString("t");
            String result = jsonobject.getString("c");

            String[] keyiv = getKey(time);
            if (keyiv == null || keyiv.length != 2 || keyiv[0] == null || keyiv[1] == null) {
                return null;
            }

            SecretKeySpec secretKeySpec = new SecretKeySpec(keyiv[0].getBytes(ENCODING), "AES");
            Cipher cipher1 = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivspec1 = new IvParameterSpec(keyiv[1].getBytes(ENCODING));
            cipher1.init(Cipher.DECRYPT_MODE, secretKeySpec, ivspec1);
            byte[] decode_result = cipher1.doFinal(hex2byte(result));

            to = new String(decode_result, ENCODING);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return to;
    }

    /**
     * Each pair of characters becomes one byte as high digit * 16 + low digit, for example "a5"
     * gives 10*16+5 = 165, which the cast turns into -91. A trailing odd character is ignored, and
     * a non-hex character throws, which decode catches.
     */
    private static byte[] hex2byte(String sElement) {
        byte[] bElement = new byte[sElement.length() / 2];
        for (int i = 0; i < sElement.length() / 2; i++) {
            bElement[i] = (byte) (Integer.parseInt(sElement.substring(2 * i, 2 * i + 1),
                    16) * 16 + Integer.parseInt(sElement.substring(2 * i + 1,
                    2 * i + 2), 16));
        }
        return bElement;
    }

    /**
     * Masking with 0xf keeps negative bytes correct: -91 >> 4 is -6, & 0xf gives 10 ("a"), and -91
     * & 0xf gives 5, so the output is "a5". Every byte always gives exactly two lowercase digits.
     */
    private static String byte2hex(byte[] bElement) {
        StringBuilder rst = new StringBuilder(2 * bElement.length);
        for (int i = 0; i < bElement.length; i++) {
            rst.append(Integer.toString((bElement[i] >> 4) & 0xf, 0x10)
                    + Integer.toString(bElement[i] & 0xf, 0x10));
        }
        return rst.toString();
    }
}
