package com.ta.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding encryption for the AuthenticationKey header. The key's UTF-8 bytes are
 * padded with zeros (or cut) to 16 bytes; the result is the cipher text in Base64.
 */
public class AESAlgo {

	public static String Encrypt(String plain, String key) {
		try {
			// Example: a 20-byte key keeps its first 16 bytes; a 3-byte key gets 13 zero bytes.
			byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
			// PKCS5 padding rounds up to 16-byte blocks. 5 bytes become 16 (24 Base64 chars); 16
			// bytes become 32 (44 chars).
			byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			// NO_WRAP leaves out line breaks, which a header value cannot contain.
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, a null key or text included, returns null.
			return null;
		}
	}
}
