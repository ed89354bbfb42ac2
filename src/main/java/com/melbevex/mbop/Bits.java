package com.melbevex.mbop;

/**
 * 字节数组读写工具
 */
public class Bits {

	/**
	 * 按网络字节序(高位在前)把int写入4个字节
	 * @param b 目标数组
	 * @param off 起始位置
	 * @param val 值
	 */
	public static void putInt(byte[] b, int off, int val) {
		// Unsigned shifts keep the raw bits of negative values. For example, 0x01020304 is written
		// as 01 02 03 04. off+3 must lie within b.
		b[off] = (byte) (val >>> 24);
		b[off + 1] = (byte) (val >>> 16);
		b[off + 2] = (byte) (val >>> 8);
		b[off + 3] = (byte) val;
	}
}
