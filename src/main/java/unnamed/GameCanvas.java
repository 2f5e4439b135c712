/*
 * Full-screen MIDP canvas that hosts one current Screen at a time and forwards keys, pointer
 * events, commands and size changes to it. Screen size and soft-key codes are static; initSettings
 * loads them from PreferenceStore when the canvas is constructed. setSize passes new dimensions to
 * Screen.resize and can persist them. setCurrentForm swaps the active form and forces an immediate
 * repaint, and the next paint calls showNotify once before drawing. The constructor must run
 * before any static helper that uses display or screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import lib.Display;

public class GameCanvas extends Canvas implements CommandListener
{
    /**
     * The single canvas instance, set by the constructor; isOverlayShown compares the display's
     * current Displayable with it.
     */
    private static Canvas screen;
    private static Screen currentForm;
    private static Display display;
    /**
     * Set by setCurrentForm and cleared by the next paint, which then calls showNotify before
     * painting. A form therefore gets one showNotify per paint that follows a switch.
     */
    private static boolean pendingShow;
    private static Command backCommand;
    private static Command okCommand;
    public static int pointerX;
    public static int pointerY;
    /**
     * The key codes start as Integer.MIN_VALUE from cinitclone, meaning unset, until initSettings
     * or saveSoftKeys assigns them.
     */
    public static int leftSoftKey;
    public static int rightSoftKey;
    public static int backKey;
    public static int clearKey;
    public static int spaceKey;
    public static int textModeKey;
    public static int extraKey;
    public static boolean needsKeyMapping;
    public static boolean debugFlag;
    /**
     * Logical drawing size used for the clip and the fill, possibly taken from the stored res
     * preference; fullWidth and fullHeight keep the canvas's real size.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    public static int halfHeight;
    public static int fullHeight;
    public static int fullWidth;
    public static int spareA;
    public static int spareB;
    public static String deviceModel;
    
    static {
        Static.regClass(16);
        cinitclone();
    }
    
    public static int colorCount() {
        return GameCanvas.display.numColors();
    }
    
    public static int numAlphaLevels() {
        return GameCanvas.display.numAlphaLevels();
    }
    
    /**
     * Order matters here. initSettings applies the stored settings, and only when no resolution
     * was stored (both -1) is the canvas's own size forced through. Then the canvas becomes
     * current on the display and receives commands.
     */
    public GameCanvas(final Display display) {
        this.setFullScreenMode(true);
        initSettings();
        if (GameCanvas.screenWidth == -1 && GameCanvas.screenHeight == -1) {
            setSize(this.getWidth(), this.getHeight(), true, false);
        }
        GameCanvas.fullHeight = this.getHeight();
        GameCanvas.fullWidth = this.getWidth();
        GameCanvas.screen = this;
        GameCanvas.display = display;
        display.setCurrent(this);
        GameCanvas.screen.setCommandListener(this);
    }
    
    public static void show(final Displayable d) {
        GameCanvas.display.setCurrent(d);
    }
    
    /**
     * True while another Displayable replaces this canvas on the display.
     */
    public static boolean isOverlayShown() {
        return GameCanvas.display.getCurrent() != GameCanvas.screen;
    }
    
    public static void restoreScreen() {
        GameCanvas.display.setCurrent(GameCanvas.screen);
    }
    
    /**
     * A RebuildableScreen is rebuilt before it becomes current. serviceRepaints blocks until the
     * requested paint finishes, so showNotify and the first paint of the new form run before this
     * call returns.
     */
    public static void setCurrentForm(final Screen newForm) {
        if (newForm instanceof RebuildableScreen) {
            ((RebuildableScreen)newForm).rebuild();
        }
        GameCanvas.currentForm = newForm;
        GameCanvas.pendingShow = true;
        GameCanvas.screen.repaint();
        GameCanvas.screen.serviceRepaints();
    }
    
    public static boolean isCurrent(final Screen form) {
        return GameCanvas.currentForm == form;
    }
    
    public static Screen getCurrentForm() {
        return GameCanvas.currentForm;
    }
    
    /**
     * Routes system commands through keyPressed, so forms handle them exactly like soft-key
     * presses.
     */
    public void commandAction(final Command cmd, final Displayable disp) {
        // OK maps to the left soft key, BACK to the right.
        if (cmd.getCommandType() == Command.OK) {
            keyPressed(GameCanvas.leftSoftKey);
        }
        else if (cmd.getCommandType() == Command.BACK) {
            keyPressed(GameCanvas.rightSoftKey);
        }
    }
    
    public void keyRepeated(final int keyCode) {
        int action = 0;
        try {
            action = this.getGameAction(keyCode);
            // Only UP and DOWN auto-repeat. getGameAction throws IllegalArgumentException for an
            // invalid code, and that is swallowed.
            if ((action == DOWN || action == UP) && GameCanvas.currentForm != null) {
                GameCanvas.currentForm.handleKey(keyCode, action);
            }
        }
        catch (Throwable t) {}
    }
    
    /**
     * If getGameAction fails, action stays 0. The form then still receives the raw keyCode, for
     * example soft key -6 with action 0.
     */
    public void keyPressed(final int keyCode) {
        super.keyPressed(keyCode);
        int action = 0;
        try {
            action = this.getGameAction(keyCode);
        }
        catch (Throwable t) {}
        if (GameCanvas.currentForm != null) {
            GameCanvas.currentForm.handleKey(keyCode, action);
        }
    }
    
    /**
     * Only records the press point; nothing is forwarded until a drag or release, which pass this
     * start point along with the current one.
     */
    public void pointerPressed(final int x, final int y) {
        GameCanvas.pointerX = x;
        GameCanvas.pointerY = y;
    }
    
    /**
     * A current form must already be set when pointer input arrives, because the form is called
     * directly.
     */
    public void pointerDragged(final int x, final int y) {
        GameCanvas.currentForm.handleDrag(GameCanvas.pointerX, GameCanvas.pointerY, x, y);
    }
    
    public void pointerReleased(final int x, final int y) {
        GameCanvas.currentForm.handleRelease(GameCanvas.pointerX, GameCanvas.pointerY, x, y);
    }
    
    /**
     * Passes selfCall false, so setSize ignores a size that has not changed.
     */
    public void sizeChanged(final int sizeWidth, final int sizeHeight) {
        setSize(sizeWidth, sizeHeight, false, false);
        this.repaint();
    }
    
    /**
     * Reasserts full-screen mode on every paint. It resets any translation to the origin and fills
     * the logical area with color 16777215 before the form draws. Nothing is drawn while no form
     * is set.
     */
    public void paint(final Graphics g) {
        this.setFullScreenMode(true);
        if (GameCanvas.currentForm == null) {
            return;
        }
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(16777215);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (GameCanvas.pendingShow) {
            GameCanvas.pendingShow = false;
            GameCanvas.currentForm.showNotify();
            GameCanvas.currentForm.paint(g);
            return;
        }
        GameCanvas.currentForm.paint(g);
    }
    
    /**
     * Precedence: the built-in codes are applied only while leftSoftKey is still unset. Stored SK1
     * and SK2 then override left and right, and the optional SKB, SK_CLEAR, SK_SPACE and
     * SK_TEXTMODE entries override their defaults one by one. SK2 is parsed whenever SK1 exists.
     */
    private static void initSettings() {
        GameCanvas.deviceModel = "Nokia/3250";
        if (GameCanvas.leftSoftKey == Integer.MIN_VALUE) {
            GameCanvas.leftSoftKey = -6;
            GameCanvas.rightSoftKey = -7;
            GameCanvas.backKey = -11;
            GameCanvas.clearKey = -8;
            GameCanvas.spaceKey = KEY_NUM0;
            GameCanvas.textModeKey = KEY_POUND;
            GameCanvas.extraKey = KEY_STAR;
        }
        if (PreferenceStore.get("SK1") != null) {
            GameCanvas.leftSoftKey = Integer.parseInt(PreferenceStore.get("SK1"));
            GameCanvas.rightSoftKey = Integer.parseInt(PreferenceStore.get("SK2"));
            if (PreferenceStore.get("SKB") != null) {
                GameCanvas.backKey = Integer.parseInt(PreferenceStore.get("SKB"));
            }
            if (PreferenceStore.get("SK_CLEAR") != null) {
                GameCanvas.clearKey = Integer.parseInt(PreferenceStore.get("SK_CLEAR"));
            }
            if (PreferenceStore.get("SK_SPACE") != null) {
                GameCanvas.spaceKey = Integer.parseInt(PreferenceStore.get("SK_SPACE"));
            }
            if (PreferenceStore.get("SK_TEXTMODE") != null) {
                GameCanvas.textModeKey = Integer.parseInt(PreferenceStore.get("SK_TEXTMODE"));
            }
        }
        else {
            // Without stored soft keys, left and right are forced to -6 and -7 even if they were
            // set earlier.
            GameCanvas.leftSoftKey = -6;
            GameCanvas.rightSoftKey = -7;
        }
        // -1 marks that no resolution is stored; a stored res value is split into width and height
        // by Util.parseInts.
        GameCanvas.screenWidth = -1;
        GameCanvas.screenHeight = -1;
        final String dim = PreferenceStore.get("res");
        if (dim != null) {
            final int[] ints = Util.parseInts(dim);
            GameCanvas.screenWidth = ints[0];
            GameCanvas.screenHeight = ints[1];
        }
        // Applied with selfCall true, so even -1 x -1 reaches Screen.resize; the constructor then
        // replaces it with the real size.
        setSize(GameCanvas.screenWidth, GameCanvas.screenHeight, true, false);
    }
    
    public static void setResolution(final String dim, final boolean selfCall, final boolean store) {
        final int[] ints = Util.parseInts(dim);
        setSize(ints[0], ints[1], selfCall, store);
    }
    
    /**
     * Without selfCall, a call returns if both dimensions are unchanged. So 240x320 to 320x320
     * applies.
     */
    public static void setSize(final int sizeWidth, final int sizeHeight, final boolean selfCall, final boolean store) {
        // selfCall forces the update even when the size is equal. halfWidth and halfHeight come
        // from a right shift, so a width of 241 gives 120.
        if (!selfCall && sizeHeight == GameCanvas.screenHeight
                && sizeWidth == GameCanvas.screenWidth) {
            return;
        }
        GameCanvas.screenWidth = sizeWidth;
        GameCanvas.screenHeight = sizeHeight;
        GameCanvas.halfWidth = sizeWidth >> 1;
        GameCanvas.halfHeight = sizeHeight >> 1;
        // store writes the res preference as width, "x", height, for example "240x320".
        if (store) {
            saveResolution();
        }
        Screen.resize(GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
    
    /**
     * Each argument must parse as an int, except back, which may be the literal "null" to store
     * Integer.MIN_VALUE as "no back key". All three are then written to preferences.
     */
    public static void saveSoftKeys(final String left, final String right, final String back) {
        GameCanvas.leftSoftKey = decodeKey(Integer.parseInt(left));
        GameCanvas.rightSoftKey = decodeKey(Integer.parseInt(right));
        GameCanvas.backKey = (back.equals("null") ? Integer.MIN_VALUE : decodeKey(Integer.parseInt(back)));
        saveKeySettings();
    }
    
    /**
     * decodeKey subtracts one and scaleValue adds it back. The net result is i * Util.unit() /
     * (Device.pixelUnit() * Util.unit()) with integer division, so with pixelUnit 1 every key code
     * maps to itself.
     */
    public static int decodeKey(final int i) {
        return scaleValue(i - 1);
    }
    
    public static int scaleValue(final int i) {
        return (i + 1) * Util.unit() / (Device.pixelUnit() * Util.unit());
    }
    
    /**
     * Writes only the three soft keys; the clear, space and text-mode codes are read in
     * initSettings but are not written here.
     */
    public static void saveKeySettings() {
        PreferenceStore.put("SK1", String.valueOf(GameCanvas.leftSoftKey));
        PreferenceStore.put("SK2", String.valueOf(GameCanvas.rightSoftKey));
        PreferenceStore.put("SKB", String.valueOf(GameCanvas.backKey));
    }
    
    public static void saveResolution() {
        PreferenceStore.put("res", GameCanvas.screenWidth + "x" + GameCanvas.screenHeight);
    }
    
    /**
     * True only when needsKeyMapping is set and either no SK1 is stored or Device.hasKeyboard() is
     * true.
     */
    public static boolean needsKeyMapping() {
        return (GameCanvas.needsKeyMapping && PreferenceStore.get("SK1") == null) || (GameCanvas.needsKeyMapping && Device.hasKeyboard());
    }
    
    /**
     * Integer.MIN_VALUE in every key field lets initSettings tell unset codes from assigned ones.
     */
    public static void cinitclone() {
        GameCanvas.backCommand = new Command("", Command.BACK, 0);
        GameCanvas.okCommand = new Command("", Command.OK, 0);
        GameCanvas.leftSoftKey = Integer.MIN_VALUE;
        GameCanvas.rightSoftKey = Integer.MIN_VALUE;
        GameCanvas.backKey = Integer.MIN_VALUE;
        GameCanvas.clearKey = Integer.MIN_VALUE;
        GameCanvas.spaceKey = Integer.MIN_VALUE;
        GameCanvas.textModeKey = Integer.MIN_VALUE;
        GameCanvas.extraKey = Integer.MIN_VALUE;
        GameCanvas.needsKeyMapping = false;
        GameCanvas.debugFlag = false;
    }
    
    /**
     * Resets the keys to 0, not MIN_VALUE. cinitclone must run again for initSettings to install
     * the default back, clear, space, text-mode and extra codes.
     */
    public static void clears() {
        GameCanvas.screen = null;
        GameCanvas.currentForm = null;
        GameCanvas.display = null;
        GameCanvas.pendingShow = false;
        GameCanvas.backCommand = null;
        GameCanvas.okCommand = null;
        GameCanvas.pointerX = 0;
        GameCanvas.pointerY = 0;
        GameCanvas.leftSoftKey = 0;
        GameCanvas.rightSoftKey = 0;
        GameCanvas.backKey = 0;
        GameCanvas.clearKey = 0;
        GameCanvas.spaceKey = 0;
        GameCanvas.textModeKey = 0;
        GameCanvas.extraKey = 0;
        GameCanvas.needsKeyMapping = false;
        GameCanvas.debugFlag = false;
        GameCanvas.screenWidth = 0;
        GameCanvas.screenHeight = 0;
        GameCanvas.halfWidth = 0;
        GameCanvas.halfHeight = 0;
        GameCanvas.fullHeight = 0;
        GameCanvas.fullWidth = 0;
        GameCanvas.spareA = 0;
        GameCanvas.spareB = 0;
        GameCanvas.deviceModel = null;
    }
}
