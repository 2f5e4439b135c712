package chatserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

/**
 * Stands in for the chat server Chatterly talks to. It listens on this machine's loopback
 * ("localhost") and speaks the client's protocol: one line per message, fields separated by tabs,
 * UTF-8. Every command it gets is logged, one line each. Its answers come from the files in its
 * data folder:
 * <ul>
 * <li>"GCS listId": lists/&lt;listId&gt;.txt, first line the header, then one entry a line;
 * answered "GCS listId header entry...".</li>
 * <li>"IG id type": images/&lt;id&gt;.png, base64-encoded and cut into chunks, each answered
 * "IG id type count index data".</li>
 * <li>"FADD kind value" (kind "user" or "number"): users.txt, "id username number" a line;
 * answered "FRND id username", or "ERR message" when nobody matches.</li>
 * <li>"SUSR amount userId": only logged.</li>
 * <li>"FILE userId name size" and size raw bytes after it: read, and logged with name and
 * size.</li>
 * </ul>
 * A file that is missing is answered with "ERR message".
 */
public class ChatServer {
	/** Characters of base64 per "IG" chunk, so that a picture travels in several. */
	static final int CHUNK = 64;
	private final int port;
	private final File dataDir;
	private final PrintStream log;

	public ChatServer(int port, File dataDir, PrintStream log) {
		this.port = port;
		this.dataDir = dataDir;
		this.log = log;
	}

	/**
	 * Binds the port (0 takes any free one), accepts clients on a daemon thread and returns the
	 * bound port.
	 */
	public int start() throws IOException {
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
		Thread acceptor = new Thread() {
			public void run() {
				try {
					while (true)
						serve(server.accept());
				} catch (IOException e) {
					log.println("stopped: " + e);
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
		return server.getLocalPort();
	}

	private void serve(final Socket socket) {
		Thread client = new Thread() {
			public void run() {
				try {
					DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
					OutputStream out = socket.getOutputStream();
					for (String line; (line = readLine(in)) != null;)
						answer(line.split("\t", -1), in, out);
				} catch (IOException e) {
					log.println("connection ended: " + e);
				} finally {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
			}
		};
		client.setDaemon(true);
		client.start();
	}

	/**
	 * A line up to '\n' (not included), or null at the end of the stream.
	 */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != '\n') {
			if (b < 0)
				return line.size() == 0 ? null : line.toString("UTF-8");
			line.write(b);
		}
		return line.toString("UTF-8");
	}

	private void answer(String[] f, DataInputStream in, OutputStream out) throws IOException {
		String command = f[0];
		if (command.equals("FILE")) {
			byte[] data = new byte[Integer.parseInt(f[3])];
			in.readFully(data);
			log.println("FILE " + f[1] + " " + f[2] + " " + data.length);
			return;
		}
		log.println(String.join(" ", f));
		if (command.equals("GCS")) {
			List<String> lines = read("lists/" + f[1] + ".txt", out);
			if (lines != null)
				send(out, "GCS\t" + f[1] + "\t" + String.join("\t", lines));
		} else if (command.equals("IG")) {
			File file = new File(dataDir, "images/" + f[1] + ".png");
			if (!file.isFile()) {
				send(out, "ERR\tNo picture " + f[1] + ".");
				return;
			}
			String text = Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
			int count = (text.length() + CHUNK - 1) / CHUNK;
			for (int i = 0; i < count; i++)
				send(out, "IG\t" + f[1] + "\t" + f[2] + "\t" + count + "\t" + i + "\t"
						+ text.substring(i * CHUNK, Math.min(text.length(), (i + 1) * CHUNK)));
		} else if (command.equals("FADD")) {
			List<String> users = read("users.txt", out);
			if (users == null)
				return;
			int field = f[1].equals("number") ? 2 : 1;
			for (String user : users) {
				String[] u = user.trim().split("\\s+");
				if (u.length > field && u[field].equalsIgnoreCase(f[2].trim())) {
					send(out, "FRND\t" + u[0] + "\t" + u[1]);
					return;
				}
			}
			send(out, "ERR\tNobody found for " + f[2] + ".");
		}
	}

	/**
	 * The lines of a data file; when it is missing the client is told and null comes back.
	 */
	private List<String> read(String name, OutputStream out) throws IOException {
		File file = new File(dataDir, name);
		if (file.isFile())
			return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		send(out, "ERR\tThe server has no " + name + ".");
		return null;
	}

	private static void send(OutputStream out, String line) throws IOException {
		synchronized (out) {
			out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		}
	}

	/**
	 * Arguments: port (default 7700) and data folder (default stubs/chatserver/data); logs to
	 * System.out.
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7700;
		File data = new File(args.length > 1 ? args[1] : "stubs/chatserver/data");
		port = new ChatServer(port, data, System.out).start();
		System.out.println("Chat server stand-in on localhost:" + port + ", data " + data);
		Thread.currentThread().join();
	}
}
