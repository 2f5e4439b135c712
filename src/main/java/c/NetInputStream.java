/*
 * InputStream whose reads are filled by Engine through public fields the two share. read stores
 * the target array, offset and length and registers with Engine. It then pumps and waits until the
 * buffer field is cleared, or throws once the stream is closed with the buffer still set.
 */
package c;

import java.io.IOException;
import java.io.InputStream;

public final class NetInputStream extends InputStream {
	public Engine engine;
	public int handle;
	public boolean inUse;
	public int length;
	public int offset;
	public int count;
	public byte[] buffer;
	public int status;
	public boolean closed;
	public boolean timedOut;
	private byte[] singleByte = new byte[1];

	public final int read(byte[] buf, int ofs, int len) throws IOException {
		offset = ofs;
		length = len;
		buffer = buf;
		Engine.beginRead(this);
		for (;;) {
			if (closed && buffer!=null) throw new IOException();
			// buffer is cleared once the engine has filled it
			if (buffer==null) {
				// Returns the length field, not len, so the count is whatever that field holds
				// when the buffer is cleared.
				return length;
			}
			engine.pump(this);
			Engine.waitFor(this, 1000);
		}
	}

	public final int read() throws IOException {
		// A negative count maps to -1, and a byte is masked to 0..255, so byte -1 reads as 255.
		if (read(singleByte, 0, 1) < 0) return -1;
		return singleByte[0]&0xff;
	}

	public final void close() throws IOException {
		engine.release(handle, 6);
	}

	public final void close(boolean returnToPool) throws IOException {
		closed=true;
		if (returnToPool) close();
	}

	public final void abort() throws IOException {
		close();
		status = 32;
		Engine.setAborted(true);
	}

	public final void notifyReady() {
		engine.wake();
	}

	public final int getFlags() {
		int x = status;
		if (Engine.keepAlive) x |= 0x10;
		return x;
	}

	public final String getError() {
		return timedOut ? "Timeout" : engine.error;
	}

	public final boolean isReady() {
		return engine.blocked;
	}
}
