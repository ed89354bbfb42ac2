package com.melbevex.qxt.message;

import com.melbevex.mbop.message.MbopBaseMessage;

/**
 * 注销请求，消息体为空
 */
public class LogoutRequest extends MbopBaseMessage {
}
