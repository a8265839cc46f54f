/*
 * Starts an AccessPoint on a port found free by opening and closing a ServerSocket. Its handler
 * records each message and answers false for those starting with "no". The test checks that
 * callPoint returns the handler's answer, then stops the server.
 */
package com.valriro.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

class AccessPointTest {
	String received;

	@Test
	void messageIsAnsweredOneOrZero() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		AccessPoint ap = new AccessPoint(port, s -> {
			received = s;
			return !s.startsWith("no");
		});
		ap.start();
		try {
			boolean answer = false;
			// Up to 50 attempts 100 ms apart, about five seconds, because the server may not be
			// listening yet right after start.
			for (int i = 0; i < 50 && !answer; i++) {
				answer = AccessPoint.callPoint("localhost", port, "bed 12");
				if (!answer)
					Thread.sleep(100);
			}
			assertTrue(answer);
			assertEquals("bed 12", received);
			assertFalse(AccessPoint.callPoint("localhost", port, "no bed"));
			assertEquals("no bed", received);
		} finally {
			ap.end();
		}
	}
}
