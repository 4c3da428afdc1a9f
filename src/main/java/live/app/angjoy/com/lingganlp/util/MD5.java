/*
 * Produces lowercase hexadecimal MD5 digests of a file's bytes or of a string's UTF-8 bytes, plus
 * a 16-character form cut from the middle of the 32-character one. Each method returns null when
 * hashing fails.
 */
package live.app.angjoy.com.lingganlp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	public static String md5(File file) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[1024];
			int len;
			// try-with-resources closes the stream even when a read fails, and any exception makes
			// the method return null.
			try (FileInputStream in = new FileInputStream(file)) {
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
			}
			byte[] bytes = digest.digest();
			return bytesToString(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String md5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(str.getBytes("utf-8"));
			byte[] encodeBytes = digest.digest();
			return bytesToString(encodeBytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String md5_16(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(str.getBytes("utf-8"));
			byte[] encodeBytes = digest.digest();
			String temp = bytesToString(encodeBytes);
			if(temp != null && temp.length() == 32){
				// Keeps hex characters 8 to 23, i.e. bytes 4 to 11 of the 16-byte digest.
				return temp.substring(8, 24);
			}
			return temp;
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String bytesToString(byte[] encodeBytes) {
		final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		// Two hex characters per byte, so a 16-byte digest becomes 32 characters.
		StringBuilder builder = new StringBuilder(encodeBytes.length * 2);
		int b;
		for (byte encodeByte : encodeBytes) {
			b = encodeByte;
			// The mask removes sign extension: the byte 0xAB is the int -85 (0xFFFFFFAB), and >>>
			// 4 then & 0xf leaves 0xA, giving 'a'; the low nibble 0xB gives 'b'.
			b = b >>> 4 & 0xf;
			builder.append(HEX_DIGITS[b]);
			b = encodeByte & 0xf;
			builder.append(HEX_DIGITS[b]);
		}
		return builder.toString();
	}
}
