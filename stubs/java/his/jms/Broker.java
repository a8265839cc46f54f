/*
 * Stand-in for the message broker the chat window (com.valriro.ui.JMSClient) talks to: a served
 * ActiveMQ broker on this machine, at the address of the setting "jms.broker.url"
 * (default tcp://localhost:61616), kept in memory.
 */
package his.jms;

import org.apache.activemq.broker.BrokerService;

public class Broker {
	public static BrokerService start(String url) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(url);
		broker.start();
		return broker;
	}

	public static void main(String[] args) throws Exception {
		start(System.getProperty("jms.broker.url", "tcp://localhost:61616")).waitUntilStopped();
	}
}
