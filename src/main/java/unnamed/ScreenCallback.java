package unnamed;

/**
 * A form that handles its own soft keys: the left one reaches onConfirm, the right one onBack.
 */
public interface ScreenCallback {
	public void onBack();

	public void onConfirm();
}
