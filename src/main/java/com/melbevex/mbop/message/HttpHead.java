package com.melbevex.mbop.message;

/**
 * 自定义的报文头
 */
public class HttpHead {

	/**
	 * 构建报文头：状态行、命令字和消息体长度
	 * @param status 状态行
	 * @param commandID 命令字
	 * @param length 消息体长度
	 * @return byte[]
	 */
	public byte[] getHttpHead(String status, String commandID, int length) {
		return (status + "Pragma: " + commandID + "\r\nContent-Length: " + length + "\r\n\r\n").getBytes();
	}
}
