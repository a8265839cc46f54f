/*
 * Swing window for a simple chat over one JMS topic. jbInit lays out a read-only text area, an
 * input field and a Send button. getJMSInit then opens one topic connection with two
 * non-transacted sessions, a publisher and a subscriber on the same topic, and registers this
 * frame as listener. Send publishes the field's text. onMessage appends each text received,
 * including the client's own posts, since the subscriber does not exclude local messages. Closing
 * the window closes the connection and exits the JVM.
 */
package com.valriro.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JMSClient extends TiFrame implements MessageListener{
  JPanel jPanel1 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea msgRec = new JTextArea();
  TiEdit msgEdit = new TiEdit();
  TiButton sending = new TiButton();
  TopicConnectionFactory connectFact;
  TopicConnection con;
  TopicSession pubs;
  TopicSession subs;
  Topic topic;
  TopicPublisher publisher;
  TopicSubscriber subscriber;

  public JMSClient() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String args[]){
    new JMSClient();
  }

  private void jbInit() throws Exception {
    jPanel1.setBackground(Color.white);
    jPanel1.setLayout(null);
    jScrollPane1.setBounds(new Rectangle(4, 4, 390, 238));
    msgEdit.setBounds(new Rectangle(4, 245, 316, 29));
    msgEdit.requestFocus();
    sending.setText("傳送");
    sending.setBounds(new Rectangle(323, 243, 71, 30));
    sending.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        sending_actionPerformed(e);
      }
    });
        this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    msgRec.setEditable(false);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jScrollPane1, null);
    jPanel1.add(msgEdit, null);
    jScrollPane1.getViewport().add(msgRec, null);
    jPanel1.add(sending, null);

    // A JMS setup failure is printed and disables Send, and the window still opens.
    getJMSInit();
    this.setSize(405,330);
    this.setVisible(true);
  }

  public void getJMSInit(){
    try{
      // The broker host and credentials are fixed here. A JMSException at any step leaves the
      // later fields null and disables Send.
      connectFact = new progress.message.jclient.TopicConnectionFactory("192.168.0.113");
      con = connectFact.createTopicConnection("demouser","PASSWORD_PLACEHOLDER");
      // Publishing and listening use separate sessions because a JMS session is single-threaded
      // and the subscriber's session is driven by the provider's delivery thread.
      pubs = con.createTopicSession(false,Session.AUTO_ACKNOWLEDGE);
      subs = con.createTopicSession(false,Session.AUTO_ACKNOWLEDGE);
      topic = new progress.message.jclient.Topic("topic");

      publisher = pubs.createPublisher(topic);
      subscriber= subs.createSubscriber(topic);
      subscriber.setMessageListener(this);
      // Delivery to the listener starts only once the connection is started, so this comes after
      // setMessageListener.
      con.start();
    }catch(JMSException e){
      e.printStackTrace();
      sending.setEnabled(false);
    }
  }

  public void onMessage(Message message) {
     try {
        // Assumes a TextMessage; another message type throws ClassCastException, which this catch
        // does not handle.
        TextMessage tm= (TextMessage) message;
        String text=tm.getText();
        msgRec.append(text+"\n");
     } catch(javax.jms.JMSException jmse) {
        jmse.printStackTrace();
     }
  }

  void this_windowClosing(WindowEvent e) {
    this.setVisible(false);
    this.dispose();
    try{
      // con is null if setup failed before the connection was made; closing it also closes both
      // sessions.
      if (con != null) con.close();
    }catch(JMSException jmse){
      jmse.printStackTrace();
    }
    System.exit(0);
  }

  void sending_actionPerformed(ActionEvent e) {
    try{
    TextMessage tm= pubs.createTextMessage();
    tm.setText(msgEdit.getText());
    publisher.publish(tm);
    }catch(JMSException jmse){
      jmse.printStackTrace();
    }

    // The field is cleared even when publishing fails.
    msgEdit.setText("");
  }
}
