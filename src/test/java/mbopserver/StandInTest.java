/*
 * A JUnit base class whose @BeforeClass method starts MbopServer once in the test JVM, before the
 * first subclass runs.
 */
package mbopserver;

import org.junit.BeforeClass;

/**
 * 在测试JVM中启动一次MBOP网关替身，端口与mobileopen.properties相同
 */
public abstract class StandInTest {

	private static boolean started = false;

	/**
	 * Static, synchronized and guarded by started, so later test classes reuse the running server
	 * instead of binding its port a second time.
	 */
	@BeforeClass
	public static synchronized void startStandIn() throws Exception {
		if (!started) {
			MbopServer.main(new String[0]);
			started = true;
		}
	}
}
