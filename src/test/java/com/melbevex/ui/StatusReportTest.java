/*
 * Checks the description that StatusReport.getStatusDesc gives for each status and error-code
 * combination.
 */
package com.melbevex.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatusReportTest {

	private String desc(int status, String errorCode) {
		StatusReport s = new StatusReport();
		s.setStatus(status);
		s.setErrorCode(errorCode);
		return s.getStatusDesc();
	}

	@Test
	public void statusDescOfEachBranch() {
		assertEquals("无权限别名或号码", desc(0, "无权限别名或号码"));
		assertEquals("提交失败(手机号码在系统黑名单中)", desc(1, "2041"));
		assertEquals("提交失败(您所发送得消息含有系统禁止发送的内容)", desc(1, "2065"));
		// An unknown numeric code is shown in parentheses, while a non-numeric one becomes "未知错误".
		assertEquals("提交失败(9999)", desc(1, "9999"));
		assertEquals("提交失败(未知错误)", desc(1, "abc"));
		// Lowercase "delivrd" still counts as received, and any other status-2 code except EXPIRED
		// and "0" is not covered here.
		assertEquals("已收到", desc(2, "delivrd"));
		assertEquals("发送或接收失败", desc(2, "EXPIRED"));
		assertEquals("已提交", desc(2, "0"));
	}
}
