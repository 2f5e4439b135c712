/*
 * Sends one SMS text message on run, built from a cleaned number, and logs success or failure; the
 * connection is closed in finally on either path.
 */
package c;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {
	private String url=null;
	private String message=null;

	public SmsSender(String number, String text) {
		StringBuffer sb = new StringBuffer();
		if (number != null) {
			for (int i = 0; i<number.length(); i++) {
				char c = number.charAt(i);
				// keep digits and a leading '+'
				if (Character.isDigit(c) || (c=='+' && i==0)) {
					sb.append(c);
				}
			}
		}
		url = "sms://" + sb.toString();
		message = text;
	}

	public final void close() {
		Engine.close(this);
	}

	public final void run() {
		MessageConnection mcon=null;
		try {
			mcon = (MessageConnection)Connector.open(url);
			TextMessage tmsg = (TextMessage)mcon.newMessage("text");
			tmsg.setPayloadText(message);
			mcon.send(tmsg);
			Controller.log("SMS", Engine.text(71));
		} catch (Exception e) {
			Controller.log("SMS", Engine.text(55));
			return;
		} finally {
			Engine.close(mcon);
		}
	}
}
