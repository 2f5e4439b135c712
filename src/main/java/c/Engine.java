package c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Reads the network for NetInputStream. Each engine holds the connection opened by open under its
 * handle, and its worker thread does the blocking read: it fills buffer from offset for up to
 * length bytes, sets length to what it read (-1 at the end), clears buffer and wakes the reader.
 * A failed read sets error and marks the stream closed, so that the read throws.
 */
public class Engine implements Runnable {
	static boolean keepAlive;
	static boolean connected;
	static int retryCount;
	static boolean saving;
	static boolean aborted;
	static int timeout; //ms a read may stay pending before pump times it out
	private static int handles;
	String error;
	boolean blocked; //the worker is idle, waiting for a read
	private int handle;
	private Connection connection;
	private InputStream in;
	private NetInputStream request;
	private long started;

	static {
		Static.regClass(6);
		cinitclone();
	}

	/**
	 * Opens url through Connector and gives a stream read through a new engine.
	 */
	public static NetInputStream open(String url) throws IOException {
		Engine e = new Engine();
		e.connection = Connector.open(url);
		e.in = ((InputConnection) e.connection).openInputStream();
		e.handle = ++handles;
		new Thread(e).start();
		NetInputStream ns = new NetInputStream();
		ns.engine = e;
		ns.handle = e.handle;
		return ns;
	}

	/**
	 * Hands the request in ns to its engine's worker. A released engine reads no more, so the
	 * stream is marked closed and the read throws.
	 */
	public static void beginRead(NetInputStream ns) {
		Engine e = ns.engine;
		synchronized (e) {
			if (e.in == null) ns.closed = true;
			e.request = ns;
			e.started = System.currentTimeMillis();
			e.notifyAll();
		}
	}

	/**
	 * Waits on o for up to ms. A stream whose read is already done, or which is closed, is not
	 * waited on, so a wake that came before the wait is not lost.
	 */
	public static void waitFor(Object o, int ms) {
		synchronized (o) {
			if (o instanceof NetInputStream) {
				NetInputStream ns = (NetInputStream) o;
				if (ns.buffer == null || ns.closed) return;
			}
			try {
				o.wait(ms);
			}
			catch (InterruptedException e) {
			}
		}
	}

	public static void setAborted(boolean b) {
		aborted = b;
	}

	public static void setSaving(boolean b) {
		saving = b;
	}

	/**
	 * Keeps value as the one record of the record store named key; null keeps an empty record.
	 */
	public static void store(String key, String value) {
		try {
			RecordStore rs = RecordStore.openRecordStore(key, true);
			byte[] b = value == null ? new byte[0] : value.getBytes();
			if (rs.getNumRecords() > 0) rs.setRecord(1, b, 0, b.length);
			else rs.addRecord(b, 0, b.length);
			rs.closeRecordStore();
		}
		catch (RecordStoreException e) {
			System.out.println("error:" + e);
		}
	}

	/**
	 * Closes a Connection, InputStream or OutputStream; anything else, and null, is left alone.
	 */
	public static void close(Object o) {
		try {
			if (o instanceof Connection) ((Connection) o).close();
			else if (o instanceof InputStream) ((InputStream) o).close();
			else if (o instanceof OutputStream) ((OutputStream) o).close();
		}
		catch (IOException e) {
		}
	}

	/**
	 * The program keeps its texts in a table that is not shipped, so a text is its own number.
	 */
	public static String text(int id) {
		return String.valueOf(id);
	}

	/**
	 * One pass of a pending read: once it has been pending longer than timeout, the stream is
	 * marked timed out and closed, so that the read throws.
	 */
	public void pump(NetInputStream ns) {
		synchronized (ns) {
			if (ns.buffer != null && System.currentTimeMillis() - started > timeout) {
				ns.timedOut = true;
				ns.closed = true;
			}
		}
	}

	/**
	 * Closes the connection behind handle and ends the worker. code is the caller's reason (6 for
	 * a close) and changes nothing here.
	 */
	public void release(int handle, int code) {
		if (handle != this.handle) return;
		InputStream i;
		Connection c;
		synchronized (this) {
			i = in;
			c = connection;
			in = null;
			connection = null;
			notifyAll();
		}
		close(i);
		close(c);
	}

	public synchronized void wake() {
		notifyAll();
	}

	/**
	 * The worker: waits for a request, reads, and hands the result to the waiting reader. A
	 * result for a stream closed meanwhile is dropped.
	 */
	public void run() {
		for (;;) {
			NetInputStream ns;
			InputStream s;
			synchronized (this) {
				blocked = true;
				while (request == null && in != null) {
					try {
						wait();
					}
					catch (InterruptedException e) {
					}
				}
				blocked = false;
				if (in == null) return;
				ns = request;
				request = null;
				s = in;
			}
			int n;
			try {
				n = s.read(ns.buffer, ns.offset, ns.length);
			}
			catch (IOException e) {
				error = e.toString();
				n = -2;
			}
			synchronized (ns) {
				if (!ns.closed) {
					if (n == -2) {
						ns.closed = true;
					} else {
						ns.length = n;
						ns.buffer = null;
					}
				}
				ns.notifyAll();
			}
		}
	}

	public static void cinitclone() {
		timeout = 30000;
	}

	/**
	 * Resets every static field; cinitclone restores timeout.
	 */
	public static void clears() {
		keepAlive = false;
		connected = false;
		retryCount = 0;
		saving = false;
		aborted = false;
		timeout = 0;
		handles = 0;
	}
}
