/*
 * Checks that the output of AESAlgo.Encrypt opens with a plain JDK cipher.
 */
package com.ta.utils;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.ta.AppTestCase;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class AESAlgoTest extends AppTestCase {

	/** The server reads the AuthenticationKey header back with the key zero-padded to 16 bytes. */
	@Test
	public void authenticationKeyDecryptsToTheUtcSeconds() throws Exception {
		String header = AESAlgo.Encrypt("1700000000", "YOUR_AES_KEY");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Arrays.copyOf pads the 12-byte key with four zero bytes to the 16 that an AES-128 key
		// needs. ECB with PKCS5 padding, sent as Base64 without line breaks, is the format Encrypt
		// must produce.
		cipher.init(Cipher.DECRYPT_MODE,
				new SecretKeySpec(Arrays.copyOf("YOUR_AES_KEY".getBytes(StandardCharsets.UTF_8), 16), "AES"));
		assertEquals("1700000000", new String(cipher.doFinal(Base64.decode(header, Base64.NO_WRAP)), StandardCharsets.UTF_8));
	}
}
