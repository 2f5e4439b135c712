package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for the phone's SMS modem. MicroEmulator's own class of this name, which Connector
 * opens for "sms://", opens nothing, so every send fails; this one stands ahead of it on the class
 * path, takes the message and prints the number it went to and its text. Only the members the
 * Browser calls do anything; nothing is received.
 */
public class Connection implements MessageConnection, ClosedConnection {
	private String address;

	/**
	 * Called by Connector on a fresh instance with the whole name, e.g. "sms://+27825551234".
	 */
	public javax.microedition.io.Connection open(String name) throws IOException {
		address = name;
		return this;
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	/**
	 * Only text messages are served.
	 */
	public Message newMessage(String type, String address) {
		if (!TEXT_MESSAGE.equals(type)) throw new IllegalArgumentException(type);
		Text t = new Text();
		t.setAddress(address);
		return t;
	}

	public int numberOfSegments(Message msg) {
		return 0;
	}

	public Message receive() throws IOException {
		throw new IOException("receive");
	}

	/**
	 * A message without a number is refused.
	 */
	public void send(Message msg) throws IOException {
		String number = msg.getAddress();
		if (number != null && number.startsWith("sms://")) number = number.substring(6);
		if (number == null || number.length() == 0) throw new IOException("no number");
		System.out.println("SMS to " + number + ": " + ((TextMessage) msg).getPayloadText());
	}

	public void setMessageListener(MessageListener l) throws IOException {
		throw new IOException("setMessageListener");
	}

	public void close() throws IOException {
	}

	/**
	 * A text message: an address and its text.
	 */
	static class Text implements TextMessage {
		private String address;
		private String text;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		/**
		 * null: the stand-in keeps no time.
		 */
		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
