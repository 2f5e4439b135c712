/*
 * Application-wide constant tables and shared collections, held in static fields. The static
 * initializer calls cinitclone to fill every field, and clears sets every field back to null. The
 * two can be paired to release and later rebuild the whole set. Several arrays are read as
 * parallel tables by index: sizeNames with sizeValues, smileyCodes with smileyNames, menuItems
 * with menuIconIds, and serviceNames with serviceDomains.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

public final class Constants
{
	public static String[] loadingDots;
    public static Character presenceUnknown;
    public static Character presenceBusy;
    public static Character presenceAway;
    public static Character presenceSpecial;
    public static Vector rooms;
    public static Vector contacts;
    public static Vector messages;
    public static String[] userLevels;
    public static char[] statusCodes;
    public static String[] presenceNames;
    public static String[] sizeNames;
    public static int[] sizeValues;
    public static String[] colorNames;
    public static int[] colorValues;
    public static String[] photoCaptureInfo;
    public static String[] helpTips;
    public static String[] mainMenuItems;
    public static String[] smileyCodes;
    public static String[] smileyNames;
    public static String blankText;
    public static Command backCommand;
    public static Command sendCommand;
    public static Command smileysCommand;
    public static Command underlineCommand;
    public static Command italicsCommand;
    public static Command boldCommand;
    public static Command rainbowCommand;
    public static Command doneCommand;
    public static String[] menuItems;
    public static int[] menuIconIds;
    public static String[] serviceNames;
    public static String[] loginLabels;
    public static String[] serviceDomains;
    
    static 
    {
    	// Registration with Static comes before cinitclone, so the fields are filled as soon as
    	// the class is loaded.
    	Static.regClass(20);
    	cinitclone();
    }

	/**
	 * Every field is reassigned with a fresh object, so calling this again after clears gives new,
	 * empty rooms, contacts and messages vectors.
	 */
	public static void cinitclone() 
	{
		loadingDots = new String[] {
		    ".", "..", "..."
		};
		presenceUnknown = new Character('U');
		presenceBusy = new Character('B');
		presenceAway = new Character('A');
		presenceSpecial = new Character('S');
		// These three vectors are shared mutable collections, not constants; any code holding the
		// old reference keeps it after clears or cinitclone.
		rooms = new Vector();
		contacts = new Vector();
		messages = new Vector();
		userLevels = new String[] {
		    "Novice", "Amateur", "Senior", "Enthusiast", "Professional", "Expert", "Leader", "Veteran", "Master", "Ultimate", "Chatterly Staff"
		};
		// Both statusCodes and presenceNames have three entries.
		statusCodes = new char[] {
		    'A', 'B', 'U'
		};
		presenceNames = new String[] {
		    "Online", "Away", "Offline"
		};
		sizeNames = new String[] {
		    "Small", "Medium", "Large"
		};
		// Index i of sizeNames labels the Font size constant at index i here; for example, index 1
		// pairs "Medium" with Font.SIZE_MEDIUM.
		sizeValues = new int[] {
		    Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE
		};
		colorNames = new String[] {
		    "Default", "Red", "Green", "Blue", "Pink", "Maroon", "Yellow", "Purple", "Orange"
		};
		// Entries are 0xRRGGBB values read by index alongside colorNames; for example, index 1
		// "Red" is 0xff0000 and index 3 "Blue" is 0xff.
		colorValues = new int[] {
		    0, 0xff0000, 0xb800, 0xff, 0xff00ff, 0xa50000, 0xb5a200, 0xca00dc, 
		    0xd78300, 0x999999
		};
		// The system property is read once, at initialization. If the device does not define it,
		// string concatenation produces the text "null" after the prefix.
		photoCaptureInfo = new String[] {
		    "", "Photo Capture: " + System.getProperty("supports.video.capture")
		};
		// The empty strings alternate with the tips, so each tip is preceded by a blank entry.
		helpTips = new String[] {
		    "","Press *0* anywhere for shortcut menu.","","In the main menu use keys *1* to *9* to view the corresponding screen.", "", "Press *1* to highlight your next message.", "", "Use *3* and *9* to scroll up and down faster."
		};
		mainMenuItems = new String[] {
		    "My Profile", "Chatterly Rooms", "Active Chats", "Get GoCredits", "Change Presence", "Sound Off"
		};
		// The 33 codes line up by index with the 33 names in smileyNames; for example, index 0
		// ":-)" is "Happy" and index 32 "(*)" is "Star".
		smileyCodes = new String[] {
		    ":-)", ":-(", ":-P", ":-D", ";-)", ":-e", "}:>", "8-)", ":-}", ":-|", ":-O", ":-S", "(A)", ":-$", ":-Z", "^_^", ":o(", "<o)", "8-|", ":-/", ":\'(", "(C)", "(F)", "(G)", "(H)", "(B)", "(X)", "(W)", "(M)", "(!)", "(i)", "(E)", "(*)"
		};
		smileyNames = new String[] {
		    "Happy", "Sad", "Tongue", "Big Grin", "Wink", "Angry", "Devil", "Cool", "In Love", "Disappointed", "Shocked", "Confused", "Angel", "Blush", "Sleeping", "Cute", "Sick", "Party", "Nerdy", "Eh", "Crying", "Coffee", "Rose", "Gift", "Heart", "Broken Heart", "Kiss", "Wilted Rose", "Mobile", "Chatterly", "Idea", "Message", "Star"
		};
		blankText = "";
		// The last argument is the priority, where a lower number is more important. Send and Done
		// share priority 0.
		backCommand = new Command("Back", Command.BACK, 1);
		sendCommand = new Command("Send", Command.OK, 0);
		smileysCommand = new Command("Smileys", Command.OK, 1);
		underlineCommand = new Command("Underline Word", Command.OK, 2);
		italicsCommand = new Command("Italics Word", Command.OK, 3);
		boldCommand = new Command("Bold Word", Command.OK, 4);
		rainbowCommand = new Command("Rainbow Word", Command.OK, 5);
		doneCommand = new Command("Done", Command.OK, 0);
		// Each of the eight menu entries uses the icon id at the same index in menuIconIds; for
		// example, "Find Friends" uses 11.
		menuItems = new String[] {
		    "Friends", "Find Friends", "Chatterly Rooms", "Active Chats", "My Profile", "Chatterly News", "Get GoCredits", "Settings"
		};
		menuIconIds = new int[] {
		    0, 11, 2, 29, 1, 7, 6, 5
		};
		serviceNames = new String[] {
		    "Chatterly", "MXit", "MSN", "GTalk", "Jabber"
		};
		loginLabels = new String[] {
		    "Username:", "Mobile Number"
		};
		// Each domain is the suffix for the service at the same index in serviceNames; for
		// example, index 3 pairs "GTalk" with "@gmail.com". The first entry reuses blankText, so
		// it becomes null after clears.
		serviceDomains = new String[] {
		    blankText, "@mxit.co.za", "@msn.chatterly.example", "@gmail.com", ""
		};
	}

	/**
	 * Every field is nulled, so any read before cinitclone runs again sees null.
	 */
	public static void clears() 
	{
		loadingDots = null;
		presenceUnknown = null;
		presenceBusy = null;
		presenceAway = null;
		presenceSpecial = null;
		rooms = null;
		contacts = null;
		messages = null;
		userLevels = null;
		statusCodes = null;
		presenceNames = null;
		sizeNames = null;
		sizeValues = null;
		colorNames = null;
		colorValues = null;
		photoCaptureInfo = null;
		helpTips = null;
		mainMenuItems = null;
		smileyCodes = null;
		smileyNames = null;
		blankText = null;
		backCommand = null;
		sendCommand = null;
		smileysCommand = null;
		underlineCommand = null;
		italicsCommand = null;
		boldCommand = null;
		rainbowCommand = null;
		doneCommand = null;
		menuItems = null;
		menuIconIds = null;
		serviceNames = null;
		loginLabels = null;
		serviceDomains = null;
	}
}
