package support;

/**
 * Starts MicroEmulator's headless host once per test JVM, so that Display, Font, Image and
 * RecordStore work; tests then build the programs' own MIDlets and screens themselves.
 */
public class Host extends javax.microedition.midlet.MIDlet {
	private static Host started;

	public Host() {
		started = this;
	}

	public static synchronized void start() throws InterruptedException {
		if (started != null)
			return;
		Thread host = new Thread() {
			public void run() {
				org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--impl",
						"org.microemu.cldc.file.FileSystem", "--appclassloader", "system",
						Host.class.getName() });
			}
		};
		host.setDaemon(true);
		host.start();
		for (int i = 0; i < 300 && started == null; i++)
			Thread.sleep(100);
	}

	protected void startApp() {
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
