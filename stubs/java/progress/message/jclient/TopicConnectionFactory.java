/*
 * Stand-in for the connection factory of the message broker's own client library, which no
 * registry serves. It hands the work to the ActiveMQ client. The broker address the caller names
 * is not used: the setting "jms.broker.url" (default tcp://localhost:61616) points the factory at
 * a broker on this machine.
 */
package progress.message.jclient;

import org.apache.activemq.ActiveMQConnectionFactory;

public class TopicConnectionFactory extends ActiveMQConnectionFactory {
	public TopicConnectionFactory(String brokerHost) {
		super(System.getProperty("jms.broker.url", "tcp://localhost:61616"));
	}
}
