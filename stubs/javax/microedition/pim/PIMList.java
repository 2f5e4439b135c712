package javax.microedition.pim;

import java.util.Enumeration;

/**
 * Stands in for JSR-75's javax.microedition.pim.PIMList (no package here serves it): an opened
 * list of the phone, with only the members Chatterly calls. PIM.openPIMList gives one.
 */
public interface PIMList {
	Enumeration items() throws PIMException;

	void close() throws PIMException;
}
