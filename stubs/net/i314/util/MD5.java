// 替身(stand-in)：原有的 net.i314.util.MD5 库无处可得，这里用 java.security.MessageDigest 代替。
package net.i314.util;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5 {

	/**
	 * 字符串的MD5，以十六进制大写字符串返回
	 * @param str
	 * @return String
	 */
	public String getMD5ofStr(String str) {
		try {
			StringBuffer sb = new StringBuffer();
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
			for (int i = 0; i < digest.length; i++) {
				sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1).toUpperCase());
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
