package com.melbevex.qxt.message;

import com.melbevex.mbop.message.MbopBaseMessage;

/**
 * 注销响应，消息体为空
 */
public class LogoutResponse extends MbopBaseMessage {
}
