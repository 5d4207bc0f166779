package com.brabelor.newslib.cipher;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the cached feeds: AES with one fixed 128-bit key shared by every writer and reader,
 * written as Base64 on a single line, so the text survives being read back line by line.
 */
public class EncryptionHelper {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static EncryptionHelper instance;
	private final SecretKeySpec key = new SecretKeySpec("NewsLibCacheKey1".getBytes(UTF8), "AES");

	public static synchronized EncryptionHelper getInstance(Context context) {
		if (instance == null) {
			instance = new EncryptionHelper();
		}
		return instance;
	}

	public String encryptString(String text) throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
	}

	public String decryptString(String text) throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
	}
}
