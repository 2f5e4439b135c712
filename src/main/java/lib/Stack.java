package lib;

import java.util.Vector;

/**
 * Holds the numbers the classes registered, in registration order, and re-initialises them:
 * clears() drops every registered class's statics, cinitclones() gives them their starting values.
 */
public abstract class Stack {
	private final Vector registered;

	protected Stack(Vector registered) {
		this.registered = registered;
	}

	public abstract void cinitclones(int i);

	public abstract void clears(int i);

	public void cinitclones() {
		for (int i = 0; i < registered.size(); i++)
			cinitclones(((Integer) registered.elementAt(i)).intValue());
	}

	public void clears() {
		for (int i = 0; i < registered.size(); i++)
			clears(((Integer) registered.elementAt(i)).intValue());
	}
}
