package c;

/**
 * Registered with Static only; it keeps no statics, so cinitclone and clears do nothing.
 */
public class Sound {

	static {
		Static.regClass(8);
		cinitclone();
	}

	public static void cinitclone() {

	}

	public static void clears() {

	}
}
