/*
 * MIDlet lifecycle for the app. startApp creates a HandlerUI on its first call and calls
 * startPoint on later calls. startPoint records the instance and display. On resume it only clears
 * the pause flag; otherwise it builds one Controller, guarded by the static started flag that
 * destroyApp and clears reset.
 */
package c;

import javax.microedition.midlet.MIDlet;

import lib.Display;

public class Browser extends MIDlet implements HandlerUIIFace {

	private boolean paused;
	public static boolean destroyed;
	private static boolean started;
	public static Browser instance;
	public static Display display;
	public static Controller controller;
	static {
		Static.regClass(1);
		cinitclone();
	}
	HandlerUI handler;
	public static boolean KeyState;
	public static String[] HandlerUrl;

	public Browser() {
	}

	public static void exit() {
		instance.destroyApp(false);
		instance.notifyDestroyed();
	}

	public void pauseApp() {
		paused = true;
	}

	public void startPoint() {
		instance = this;
		display = Display.getDisplay(this);
		if (paused) {
			paused = false;
		} else {
			if (!started) {
				started = true;
				new Controller();
			}
		}
	}

	public void destroyApp(boolean unconditional) {
		destroyed = true;
		// Saving runs only once a Controller has been assigned to the static field, and the timer
		// is cancelled only when Engine reports no connection.
		if (controller != null) {
			if (Engine.keepAlive) Engine.retryCount=-1;
			Engine.setSaving(true);
			if (Controller.TBHT != null) Controller.TBHT.SaveRms();
			Engine.store("h1", Controller.sessionKey);
			if (!Engine.connected) controller.timer.cancel();
		}
		started = false;
	}

	public void startApp() {
		if (handler == null) {
			handler = new HandlerUI(this);
		} else startPoint();

	}

	public static void cinitclone() {
		KeyState = true;
		HandlerUrl = new String[2];
	}

	public static void clears() {
		controller = null;
		destroyed = false;
		started = false;
		instance = null;
		display = null;
		KeyState = false;
		HandlerUrl = null;
	}
}
