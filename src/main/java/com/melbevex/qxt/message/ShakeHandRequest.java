package com.melbevex.qxt.message;

import com.melbevex.mbop.message.MbopBaseMessage;

/**
 * 握手请求，消息体为空
 */
public class ShakeHandRequest extends MbopBaseMessage {
}
