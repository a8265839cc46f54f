/*
 * Stand-in for the topic class of the message broker's own client library, which no registry
 * serves: an ActiveMQ topic of the same name.
 */
package progress.message.jclient;

import org.apache.activemq.command.ActiveMQTopic;

public class Topic extends ActiveMQTopic {
	public Topic(String name) {
		super(name);
	}
}
