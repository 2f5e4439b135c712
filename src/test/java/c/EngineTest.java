/*
 * Tests two parts of the program: SmsSender, with its console output captured, and NetInputStream
 * as returned by Engine.open, read against a local HttpServer whose "/page", "/stall" and "/cut"
 * paths give a complete body, a held body and a broken body. Engine.keepAlive and Engine.timeout
 * are static and shared by every test, so stop puts them back to false and 30000 after each one.
 */
package c;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * SmsSender through the SMS stand-in, and NetInputStream over Engine against a page served on
 * this machine: "/page" answers at once, "/stall" sends its headers and then holds the body, "/cut"
 * breaks off after the headers.
 */
public class EngineTest {
	HttpServer server;
	String url;
	/**
	 * Holds the "/stall" body until stop counts it down, so a blocked handler thread is freed when
	 * the test ends.
	 */
	final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void serve() throws Exception {
		support.Host.start();
		// Port 0 lets the system pick a free port, which url then reads back from the server's
		// address.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				String p = x.getRequestURI().getPath();
				byte[] b = "hello page".getBytes();
				// A length of 0 asks for a chunked body of unknown length, so only "/page" tells
				// the client its 10 bytes in advance.
				x.sendResponseHeaders(200, p.equals("/page") ? b.length : 0);
				// Throwing after the headers leaves the client with a response whose body never
				// arrives whole.
				if (p.equals("/cut")) throw new IOException("cut");
				try {
					if (p.equals("/stall")) release.await();
				}
				catch (InterruptedException e) {
				}
				x.getResponseBody().write(b);
				x.close();
			}
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		// Counting down first lets a stalled handler finish before stop(0) shuts the server
		// without waiting.
		release.countDown();
		server.stop(0);
		Engine.keepAlive = false;
		Engine.timeout = 30000;
	}

	/**
	 * System.out is put back in finally, so a throwing Runnable does not leave the console
	 * redirected for later tests.
	 */
	static String console(Runnable r) {
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		try {
			r.run();
		}
		finally {
			System.setOut(out);
		}
		return b.toString();
	}

	@Test
	public void smsGoesToTheCleanedNumberAndIsLogged() {
		// The spaces, the brackets and the inner '+' are dropped, while the leading '+' and all
		// digits are kept, giving +27825551234.
		String out = console(new SmsSender("+27 (82) 555+1234", "hello"));
		assertTrue(out, out.contains("SMS to +27825551234: hello"));
		assertTrue(out, out.contains("SMS: 71"));
	}

	@Test
	public void numberWithoutDigitsFailsWithText55() {
		String out = console(new SmsSender("abc", "hello"));
		assertFalse(out, out.contains("SMS to"));
		assertTrue(out, out.contains("SMS: 55"));
	}

	@Test
	public void readsAPageThroughTheEngine() throws Exception {
		long t = System.currentTimeMillis();
		NetInputStream in = Engine.open(url + "/page");
		byte[] b = new byte[5];
		// Five bytes come from the bulk read and five more from single reads, which together make
		// the ten bytes of "hello page".
		assertEquals(5, in.read(b, 0, 5));
		StringBuffer s = new StringBuffer(new String(b));
		for (int i = 0; i < 5; i++)
			s.append((char) in.read());
		assertEquals("hello page", s.toString());
		assertEquals(-1, in.read());
		// The end of the body must be found quickly, not after the 30000 ms default timeout.
		assertTrue(System.currentTimeMillis() - t < 1000);
		in.close(true);
	}

	@Test(timeout = 5000)
	public void abortEndsTheStreamAndShowsInFlags() throws Exception {
		NetInputStream in = Engine.open(url + "/page");
		in.abort();
		assertEquals(32, in.getFlags());
		Engine.keepAlive = true;
		// getFlags reads Engine.keepAlive at call time: the aborted flag 32 (0x20) gains the 0x10
		// bit once keepAlive is true.
		assertEquals(0x30, in.getFlags());
		try {
			in.read();
			fail();
		}
		catch (IOException e) {
		}
	}

	@Test
	public void closeDuringPendingReadThrows() throws Exception {
		final NetInputStream in = Engine.open(url + "/stall");
		final Object[] got = new Object[1];
		Thread t = new Thread() {
			public void run() {
				try {
					got[0] = new Integer(in.read());
				}
				catch (IOException e) {
					got[0] = e;
				}
			}
		};
		t.start();
		// The wait gives the reader thread time to block on the held "/stall" body before
		// close(false) is called from this thread.
		Thread.sleep(300);
		in.close(false);
		t.join(3000);
		// The pending read must end with an IOException, not with a byte or with nothing, within
		// the three-second join.
		assertTrue(String.valueOf(got[0]), got[0] instanceof IOException);
	}

	@Test(timeout = 5000)
	public void pendingReadTimesOut() throws Exception {
		// A 100 ms timeout makes the read on the held body fail well within the test's five-second
		// limit.
		Engine.timeout = 100;
		NetInputStream in = Engine.open(url + "/stall");
		try {
			in.read();
			fail();
		}
		catch (IOException e) {
			assertEquals("Timeout", in.getError());
		}
	}

	@Test(timeout = 5000)
	public void failedReadThrowsAndReportsTheError() throws Exception {
		NetInputStream in = Engine.open(url + "/cut");
		try {
			in.read();
			fail();
		}
		catch (IOException e) {
			assertNotNull(in.getError());
		}
	}
}
