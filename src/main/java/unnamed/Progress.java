package unnamed;

/**
 * A download's progress: a form with one ProgressBar that advances a step per chunk and returns to
 * the screen it came from when the last one is in.
 */
public class Progress extends Storage {
	private static Progress current;
	private ProgressBar bar;
	private int value;

	private Progress(int count, String title, Screen back) {
		super(title);
		bar = new ProgressBar(title, count);
		append(bar);
		backScreen = back;
	}

	public static void start(int count, String title, Screen back) {
		current = new Progress(count, title, back);
		GameCanvas.setCurrentForm(current);
	}

	public static void update() {
		current.bar.setValue(++current.value);
	}

	public static void finish() {
		GameCanvas.setCurrentForm(current.backScreen);
		current = null;
	}
}
