package c;

/**
 * Registered with Static only; it keeps no statics, so cinitclone and clears do nothing.
 */
public class Device {

	static {
		Static.regClass(0);
		cinitclone();
	}

	public static void cinitclone() {

	}

	public static void clears() {

	}
}
