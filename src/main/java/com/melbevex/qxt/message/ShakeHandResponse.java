package com.melbevex.qxt.message;

import com.melbevex.mbop.message.MbopBaseMessage;

/**
 * 握手响应，消息体为空
 */
public class ShakeHandResponse extends MbopBaseMessage {
}
