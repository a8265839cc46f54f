/*
 * Starts a message broker on a free local port and an HTTP server on the data directory. It then
 * opens two chat clients, sends one message from the first and checks that both receive areas show
 * it.
 */
package com.valriro.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import his.jms.Broker;
import his.server.HisServer;

import java.io.File;
import java.net.ServerSocket;

import javax.swing.SwingUtilities;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.Test;

import unnamed.HISMain;

/** Two chat windows over a broker on this machine: a message sent by one reaches both. */
class JMSClientTest {
	@Test
	void messageReachesEveryClientOnTheTopic() throws Exception {
		int port;
		// Binding to port 0 picks a free port, and the socket closes at once so the broker can
		// take it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty("jms.broker.url", "tcp://localhost:" + port);
		BrokerService broker = Broker.start("tcp://localhost:" + port);
		HttpServer server = HisServer.start(0, new File("stubs/data"));
		HISMain.managerPath = "http://localhost:" + server.getAddress().getPort() + "/servlet/com.valriro.tiservice.ServiceManager";
		JMSClient[] c = new JMSClient[2];
		try {
			SwingUtilities.invokeAndWait(() -> {
				c[0] = new JMSClient();
				c[1] = new JMSClient();
				c[0].msgEdit.setText("hello");
				c[0].sending.doClick();
			});
			// Polls up to 100 times at 50 ms, five seconds in all, until both receive areas have
			// text.
			for (int i = 0; i < 100 && (c[0].msgRec.getText().isEmpty() || c[1].msgRec.getText().isEmpty()); i++)
				Thread.sleep(50);
			assertEquals("hello\n", c[1].msgRec.getText());
			assertEquals("hello\n", c[0].msgRec.getText());
		} finally {
			for (JMSClient client : c) {
				client.con.close();
				client.dispose();
			}
			server.stop(0);
			broker.stop();
		}
	}
}
