package c;

/**
 * Built once by Browser.startApp; it hands over to the Browser's startPoint, which shows the
 * Controller.
 */
public class HandlerUI {

	static {
		Static.regClass(5);
		cinitclone();
	}

	public HandlerUI(HandlerUIIFace iface) {
		iface.startPoint();
	}

	public static void cinitclone() {

	}

	/**
	 * HandlerUI keeps no statics.
	 */
	public static void clears() {

	}
}
