package c;

/**
 * Registered with Static only; it keeps no statics, so cinitclone and clears do nothing.
 */
public class Pager {

	static {
		Static.regClass(4);
		cinitclone();
	}

	public static void cinitclone() {

	}

	public static void clears() {

	}
}
