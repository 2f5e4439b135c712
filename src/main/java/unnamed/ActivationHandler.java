package unnamed;

/**
 * The focused item that acts: onSelect on the fire key, onClick on a pointer click.
 */
public interface ActivationHandler {
	public void onSelect(String name);

	public void onClick();
}
