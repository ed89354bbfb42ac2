package com.melbevex.mbop;

import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密工具
 */
public class DESEncryptUtil {

	/**
	 * 由字符串的前8个字节生成DES密钥
	 * @param value
	 * @return Key
	 */
	public static Key getKeyByValue(String value) throws Exception {
		// getBytes uses the platform charset. DESKeySpec takes the first 8 bytes and throws if
		// there are fewer, so value must encode to at least 8 bytes.
		return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(value.getBytes()));
	}

	/**
	 * DES/ECB/PKCS5Padding加密
	 * @param key
	 * @param data 明文
	 * @return 密文
	 */
	public static byte[] doEncrypt(Key key, byte[] data) throws Exception {
		// Padding rounds the output up to the next multiple of 8. For example, 5 bytes give 8, and
		// 8 bytes give 16.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}

	/**
	 * Base64编码
	 * @param data
	 * @return String
	 */
	public static String encodeBase64Byte(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
