/*
 * Registry of class numbers paired with per-class reset hooks. Each class's static initializer
 * adds its number to the shared vector, which every Static instance hands to lib.Stack.
 * cinitclones and clears map numbers 0 to 8 to that class's cinitclone or clears, which set up or
 * wipe its static fields.
 */
package c;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
	private static Vector staticvector = new Vector();

	public Static() {
		super(staticvector);
	}

	public static void regClass(int num) {
		staticvector.addElement(new Integer(num));
	}

	public final void cinitclones(int i) {
		switch (i) {
			case 0:
				Device.cinitclone();
				break;
			case 1:
				Browser.cinitclone();
				break;
			case 2:
				Controller.cinitclone();
				break;
			case 3:
				Session.cinitclone();
				break;
			case 4:
				Pager.cinitclone();
				break;
			case 5:
				HandlerUI.cinitclone();
				break;
			case 6:
				Engine.cinitclone();
				break;
			case 7:
				TBHandlerTmplt.cinitclone();
				break;
			case 8:
				Sound.cinitclone();
				break;
			// Numbers outside 0 to 8 are ignored.
			default:
				break;
		}
	}

	public final void clears(int i) {
		switch (i) {
			case 0:
				Device.clears();
				break;
			case 1:
				Browser.clears();
				break;
			case 2:
				Controller.clears();
				break;
			case 3:
				Session.clears();
				break;
			case 4:
				Pager.clears();
				break;
			case 5:
				HandlerUI.clears();
				break;
			case 6:
				Engine.clears();
				break;
			case 7:
				TBHandlerTmplt.clears();
				break;
			case 8:
				Sound.clears();
				break;
			default:
				break;
		}
	}
}
