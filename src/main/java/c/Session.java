package c;

/**
 * Registered with Static only; it keeps no statics, so cinitclone and clears do nothing.
 */
public class Session {

	static {
		Static.regClass(3);
		cinitclone();
	}

	public static void cinitclone() {

	}

	public static void clears() {

	}
}
