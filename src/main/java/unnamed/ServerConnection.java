package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The one connection to the chat server: one UTF-8 line per message, fields separated by '\t'.
 * connect opens it on its own thread, which then reads the server's lines and hands each answer on
 * (GCS to BaseMenu.build, IG to ImageCache.receiveChunk, FRND to Friend.add, ERR to the message
 * screen). What is sent while the connection is being opened waits for it; once it is known that
 * the server cannot be reached, the user has been told and sends are dropped.
 */
public class ServerConnection implements Runnable {
	private String hostPort;
	private StreamConnection connection;
	/**
	 * The buffer of the early sends while connecting, the socket once open, null when there is no
	 * connection.
	 */
	private OutputStream out = new ByteArrayOutputStream();
	private boolean closed;

	public ServerConnection(String hostPort) {
		this.hostPort = hostPort;
	}

	public void connect() {
		new Thread(this).start();
	}

	public void run() {
		InputStream in;
		try {
			connection = (StreamConnection) Connector.open("socket://" + hostPort);
			in = connection.openInputStream();
			OutputStream socket = connection.openOutputStream();
			synchronized (this) {
				socket.write(((ByteArrayOutputStream) out).toByteArray());
				socket.flush();
				out = socket;
			}
		} catch (Exception e) {
			lost("Cannot reach the chat server at " + hostPort + ".");
			return;
		}
		try {
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int b; (b = in.read()) >= 0;) {
				if (b != '\n') {
					line.write(b);
					continue;
				}
				dispatch(Util.split(new String(line.toByteArray(), "UTF-8"), '\t'));
				line.reset();
			}
		} catch (IOException e) {
		}
		lost("The chat server closed the connection.");
	}

	/**
	 * Drops the connection; the user is told why unless close() ended it.
	 */
	private void lost(String why) {
		synchronized (this) {
			out = null;
		}
		if (!closed)
			Twogo.alertBox.showAlert("Chatterly", why, null, false);
	}

	private void dispatch(String[] f) {
		if (f[0].equals("GCS")) {
			Vector entries = new Vector();
			for (int i = 3; i < f.length; i++)
				entries.addElement(f[i]);
			BaseMenu.build(f[1], f[2], entries);
		} else if (f[0].equals("IG"))
			ImageCache.receiveChunk(new Long(Long.parseLong(f[1])), f[2].charAt(0),
					Integer.parseInt(f[3]), Integer.parseInt(f[4]), f[5]);
		else if (f[0].equals("FRND"))
			Friend.add(f[1], f[2]);
		else if (f[0].equals("ERR"))
			Twogo.alertBox.showAlert("Chatterly", f[1], null, false);
	}

	public void send(String cmd, String arg) {
		write(cmd + "\t" + arg, null);
	}

	public void request(String cmd, String a, String b) {
		write(cmd + "\t" + a + "\t" + b, null);
	}

	/**
	 * The line "FILE userId name size", then exactly size raw bytes.
	 */
	public void sendFile(String userId, String name, byte[] data) {
		write("FILE\t" + userId + "\t" + name + "\t" + data.length, data);
	}

	/**
	 * Writes one line, and data after it when not null, in the order of the calls.
	 */
	private synchronized void write(String line, byte[] data) {
		if (out == null)
			return;
		try {
			out.write((line + "\n").getBytes("UTF-8"));
			if (data != null)
				out.write(data);
			out.flush();
		} catch (IOException e) {
			out = null;
		}
	}

	public void close() {
		closed = true;
		synchronized (this) {
			out = null;
		}
		try {
			if (connection != null)
				connection.close();
		} catch (IOException e) {
		}
	}
}
