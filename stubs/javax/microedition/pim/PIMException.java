package javax.microedition.pim;

/**
 * Stands in for JSR-75's javax.microedition.pim.PIMException (no package here serves it): a list
 * that cannot be opened or read.
 */
public class PIMException extends Exception {
	public PIMException(String message) {
		super(message);
	}
}
