package unnamed;

/**
 * A screen that builds its items again each time GameCanvas shows it.
 */
public interface RebuildableScreen {
	public void rebuild();
}
