/*
 * Holds the app's shared layout, color, font and numeric settings as static fields, filled by
 * parsing pipe-separated base-36 token lists. refresh is the entry point: it resets Util, then
 * either re-reads a stored state through loadResources (loadState 2) or parses configString
 * through applyConfig. Both parsers advance the shared tokens/position cursor with nextToken, then
 * reload Resources, each friend and phonebook entry, show a screen and save Storage. A token list
 * with the wrong count falls back to the built-in string. cinitclone sets initial fonts and
 * tables, and clears zeroes them again.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class ConfigData
{
    public static String configString;
    /**
     * Selects the path refresh takes: applyConfig sets it to 1, loadResources to 2 and clears to
     * 0. Only 2 makes refresh call loadResources.
     */
    public static int loadState;
    public static int[] stepTimes;
    public static int[] thresholds;
    /**
     * Index of the next token for nextToken; each parser resets it to 0 before splitting.
     */
    private static int position;
    /**
     * Token list shared by both parsers; it is set to null after a completed parse, so stray
     * nextToken calls yield 0.
     */
    private static String[] tokens;
    /**
     * Source for the four colorPalette entries when loadResources runs.
     */
    public static int[] defaultValues;
    public static int selectionTopColor;
    public static int selectionUpperMidColor;
    public static int selectionLowerMidColor;
    public static int selectionBottomColor;
    public static int speedStep;
    public static int formTopColor;
    public static int formBottomColor;
    public static int spawnRate;
    public static int jumpHeight;
    public static int barOuterColor;
    public static int friction;
    public static int bonusCount;
    public static int lives;
    public static int startCoins;
    public static Font tinyFont;
    public static Font plainFont;
    public static Font boldFont;
    public static Font largeFont;
    public static Font largeBoldFont;
    /**
     * Four entries, allocated in cinitclone; both parsers overwrite all four in place, so the
     * array must exist before refresh.
     */
    public static int[] colorPalette;
    public static int cellWidth;
    public static int cellHeight;
    public static Font titleFont;
    public static int rowCount;
    public static Font smallBoldFont;
    public static int columnCount;
    public static Font textFont;
    public static int padding;
    public static int fieldColor;
    public static int iconSize;
    public static int iconGap;
    public static int marginLeft;
    public static int marginRight;
    public static int marginTop;
    public static int marginBottom;
    public static int barInnerColor;
    public static int pageSize;
    public static int tabWidth;
    public static int textColor;
    public static int backgroundColor;
    public static int highlightColor;
    public static int shadowColor;
    public static int borderColor;
    public static int warnColor;
    public static int okColor;
    public static int errorColor;
    public static int dimColor;
    /**
     * Never read from a token: applyConfig copies backgroundColor into it and loadResources sets a
     * fixed value.
     */
    public static int fallbackColor;
    public static int highlightedTextColor;
    public static Font footerFont;
    public static Font footerBoldFont;
    public static Font underlineFont;
    public static Font italicFont;
    public static Font headerFont;
    public static Font headerBoldFont;
    public static Font headerUnderlineFont;
    public static Font headerItalicFont;
    
    static {
        Static.regClass(13);
        cinitclone();
    }
    
    // Reads the next token as a base-36 number.
    public static int nextToken() {
        // With no token list loaded, returns 0 instead of reading.
        if (ConfigData.tokens == null) {
            return 0;
        }
        // The post-increment advances the cursor before parsing, so it moves on even if parseInt
        // throws. Base 36 uses the digits and then a to z, so "z" gives 35, "1z" gives 71 and a
        // leading minus gives a negative value. Past the end this throws
        // ArrayIndexOutOfBoundsException, and a malformed token throws NumberFormatException.
        return Integer.parseInt(ConfigData.tokens[ConfigData.position++], 36);
    }
    
    /**
     * Util.reset runs first. The source is then chosen by loadState: 2 re-reads the stored
     * resources, and 0 or 1 re-parses configString.
     */
    public static void refresh() {
        Util.reset();
        if (ConfigData.loadState == 2) {
            loadResources();
        }
        else {
            applyConfig();
        }
    }
    
    /**
     * Parses configString into the static fields in a fixed slot order, then refreshes the views
     * that depend on them. When the current string is unusable it re-enters itself with the
     * built-in string.
     */
    private static void applyConfig() {
        // Set first, so a later refresh stays on this path even when it was reached through
        // loadResources' fallback.
        ConfigData.loadState = 1;
        ConfigData.position = 0;
        ConfigData.tokens = Util.split(ConfigData.configString, '|');
        // Any count other than exactly 61 rejects the whole string rather than parsing part of it.
        // For example, a 60-token string is replaced by the built-in one, and every field then
        // comes from that string.
        if (ConfigData.tokens == null || ConfigData.tokens.length != 61) {
            ConfigData.configString = "go0|a6o|g7c|n5c|3h0|0|kzk|j4w|8n4|f1o|a6o|a6o|g7c|f1o|fl4|fl4|9zldr|9zldr|108ov|7asp|5u0t|11nun|11nun|fylt|fylt|8pk3|9zldr|0|0|5vixi|8f6qf|9zldr|9zldr|hf54|hf54|0|0|n75q|8p6h|-2s|hf54|0|9zldr|9zldr|25kqn|hf54|4idh3|6thap|rke7|0|0|fxyr|-1|xrz|9e6g3|30zbt|1edc|0|2inde|88pbu|2ykah";
            applyConfig();
            return;
        }
        // The first ten slots are consumed without being stored, so the palette starts at slot 10.
        for (int i = 0; i < 10; ++i) {
            nextToken();
        }
        // Slots 10 to 13 fill the four palette entries.
        for (int i = 0; i < 4; ++i) {
            ConfigData.colorPalette[i] = nextToken();
        }
        ConfigData.cellWidth = nextToken();
        ConfigData.cellHeight = nextToken();
        ConfigData.rowCount = nextToken();
        ConfigData.lives = nextToken();
        ConfigData.speedStep = nextToken();
        ConfigData.formTopColor = nextToken();
        ConfigData.formBottomColor = nextToken();
        ConfigData.spawnRate = nextToken();
        ConfigData.jumpHeight = nextToken();
        ConfigData.barOuterColor = nextToken();
        ConfigData.friction = nextToken();
        ConfigData.bonusCount = nextToken();
        ConfigData.columnCount = nextToken();
        // These two reads discard tokens only to keep later fields on their slots.
        nextToken();
        nextToken();
        ConfigData.padding = nextToken();
        ConfigData.fieldColor = nextToken();
        ConfigData.iconSize = nextToken();
        ConfigData.iconGap = nextToken();
        ConfigData.startCoins = nextToken();
        ConfigData.marginLeft = nextToken();
        ConfigData.marginRight = nextToken();
        ConfigData.marginTop = nextToken();
        ConfigData.marginBottom = nextToken();
        ConfigData.barInnerColor = nextToken();
        // Another discarded slot; without this read, pageSize and every later field would shift by
        // one token.
        nextToken();
        ConfigData.pageSize = nextToken();
        ConfigData.tabWidth = nextToken();
        ConfigData.textColor = nextToken();
        ConfigData.backgroundColor = nextToken();
        // Discarded slot between backgroundColor and highlightColor, read to keep the same
        // alignment.
        nextToken();
        ConfigData.highlightColor = nextToken();
        ConfigData.shadowColor = nextToken();
        ConfigData.borderColor = nextToken();
        ConfigData.selectionTopColor = nextToken();
        ConfigData.selectionUpperMidColor = nextToken();
        ConfigData.selectionLowerMidColor = nextToken();
        ConfigData.selectionBottomColor = nextToken();
        ConfigData.warnColor = nextToken();
        ConfigData.okColor = nextToken();
        ConfigData.errorColor = nextToken();
        ConfigData.dimColor = nextToken();
        // Takes no token, so highlightedTextColor reads the slot right after dimColor.
        ConfigData.fallbackColor = ConfigData.backgroundColor;
        ConfigData.highlightedTextColor = nextToken();
        // Only entry 0 of the shared color table follows the parsed text color; loadResources
        // instead fills the whole table from tokens.
        Constants.colorValues[0] = ConfigData.textColor;
        // Runs only after every field is set. Resources is reloaded first, then each friend and
        // each phonebook entry is refreshed; a null list is skipped.
        Resources.reload();
        if (Twogo.friends != null) {
            for (int i = 0; i < Twogo.friends.size(); ++i) {
                Friend.get(i).reload();
            }
        }
        if (Twogo.phonebook != null) {
            for (int i = 0; i < Twogo.phonebook.size(); ++i) {
                Phonebook.get(i).update();
            }
        }
        // Screen 0 is shown and Storage saved only after a full parse.
        Screen.show(0);
        Storage.save();
        // Drops the token array so nextToken returns 0 until the next parse.
        ConfigData.tokens = null;
    }
    
    /**
     * Used by loadResources when the stored data is incomplete. Installing the built-in string and
     * applying it also sets loadState back to 1, so later refresh calls parse the string instead
     * of the stored resources.
     */
    private static void useDefaultConfig() {
        ConfigData.configString = "go0|a6o|g7c|n5c|3h0|0|kzk|j4w|8n4|f1o|a6o|a6o|g7c|f1o|fl4|fl4|9zldr|9zldr|108ov|7asp|5u0t|11nun|11nun|fylt|fylt|8pk3|9zldr|0|0|5vixi|8f6qf|9zldr|9zldr|hf54|hf54|0|0|n75q|8p6h|-2s|hf54|0|9zldr|9zldr|25kqn|hf54|4idh3|6thap|rke7|0|0|fxyr|-1|xrz|9e6g3|30zbt|1edc|0|2inde|88pbu|2ykah";
        applyConfig();
    }
    
    /**
     * Restores a state kept in PreferenceStore: four sprite images under SPT, SPC, SPS and SPB, a
     * 35-token settings list under SPX and a screen index under SPO.
     */
    private static void loadResources() {
        ConfigData.loadState = 2;
        // Entry 0 is set to 16777215 up front; a valid SPX list later overwrites every entry of
        // the table.
        Constants.colorValues[0] = 16777215;
        for (int i = 0; i < 4; ++i) {
            ConfigData.colorPalette[i] = ConfigData.defaultValues[i];
        }
        // Each sprite is decoded from its stored string and built with Image.createImage. This
        // runs before the SPX check, so all four images are replaced even when the settings list
        // is then rejected.
        byte[] bytes = ResourceCodec.decode(PreferenceStore.get("SPT"));
        Resources.spriteTop = Image.createImage(bytes, 0, bytes.length);
        bytes = null;
        bytes = ResourceCodec.decode(PreferenceStore.get("SPC"));
        Resources.spriteCenter = Image.createImage(bytes, 0, bytes.length);
        bytes = null;
        bytes = ResourceCodec.decode(PreferenceStore.get("SPS"));
        Resources.spriteSide = Image.createImage(bytes, 0, bytes.length);
        bytes = ResourceCodec.decode(PreferenceStore.get("SPB"));
        Resources.spriteBottom = Image.createImage(bytes, 0, bytes.length);
        bytes = null;
        ConfigData.position = 0;
        ConfigData.tokens = Util.split(PreferenceStore.get("SPX"), '|');
        // Only exactly 35 tokens are parsed. The slot order here differs from applyConfig and has
        // no discarded slots, so the two formats are not interchangeable.
        if (ConfigData.tokens != null && ConfigData.tokens.length == 35) {
            ConfigData.cellWidth = nextToken();
            ConfigData.cellHeight = nextToken();
            rowCount = nextToken();
            columnCount = nextToken();
            ConfigData.padding = nextToken();
            fieldColor = nextToken();
            iconSize = nextToken();
            iconGap = nextToken();
            marginLeft = nextToken();
            marginRight = nextToken();
            marginTop = nextToken();
            marginBottom = nextToken();
            barInnerColor = nextToken();
            pageSize = nextToken();
            tabWidth = nextToken();
            ConfigData.textColor = nextToken();
            backgroundColor = nextToken();
            ConfigData.highlightColor = nextToken();
            ConfigData.shadowColor = nextToken();
            ConfigData.borderColor = nextToken();
            ConfigData.warnColor = nextToken();
            ConfigData.okColor = nextToken();
            ConfigData.errorColor = nextToken();
            ConfigData.dimColor = nextToken();
            fallbackColor = 11119017;
            highlightedTextColor = nextToken();
            // One token per entry of Constants.colorValues, in index order, read after
            // highlightedTextColor.
            for (int i = 0; i < Constants.colorValues.length; ++i) {
                Constants.colorValues[i] = nextToken();
            }
            Resources.reload();
            if (Twogo.friends != null) {
                for (int i = 0; i < Twogo.friends.size(); ++i) {
                    Friend.get(i).reload();
                }
            }
            if (Twogo.phonebook != null) {
                for (int i = 0; i < Twogo.phonebook.size(); ++i) {
                    Phonebook.get(i).update();
                }
            }
            // SPO holds the screen index as a decimal string. If it is missing, the load is
            // abandoned for the built-in config, which repeats the reloads and sets loadState to
            // 1.
            final String option = PreferenceStore.get("SPO");
            if (option == null) {
                useDefaultConfig();
                return;
            }
            Screen.show(Integer.parseInt(option));
            Storage.save();
            ConfigData.tokens = null;
        }
        else {
            // A missing SPX list, or one of the wrong size, falls back to the built-in config.
            useDefaultConfig();
        }
    }
    
    /**
     * Sets the initial values; the static initializer calls it. It must run again after clears and
     * before refresh, because both parsers write into colorPalette. configString starts empty, and
     * applyConfig replaces it whenever its split is not 61 tokens.
     */
    public static void cinitclone() {
        ConfigData.configString = "";
        ConfigData.stepTimes = new int[] { 21600, 13200, 30000, 0, 0, 27200, 24800, 11200, 19500 };
        ConfigData.thresholds = new int[] { 35600, 27700, 29100, 8500, 11300, 22400, 19000, 5000, 6200, 6200, 0 };
        ConfigData.defaultValues = new int[] { 13200, 13200, 21000, 19500 };
        ConfigData.tinyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        ConfigData.plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        ConfigData.boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        ConfigData.largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        ConfigData.largeBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        ConfigData.colorPalette = new int[4];
        ConfigData.titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        ConfigData.smallBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // textFont shares the plainFont object rather than getting its own font.
        ConfigData.textFont = ConfigData.plainFont;
        ConfigData.footerFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        ConfigData.footerBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        ConfigData.underlineFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
        ConfigData.italicFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        ConfigData.headerFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        ConfigData.headerBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        ConfigData.headerUnderlineFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
        ConfigData.headerItalicFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
    }
    
    /**
     * Zeroes and nulls every static field, including the tables and fonts. Afterwards nextToken
     * returns 0 and loadState is 0.
     */
    public static void clears() {
        ConfigData.configString = null;
        ConfigData.loadState = 0;
        ConfigData.stepTimes = null;
        ConfigData.thresholds = null;
        ConfigData.position = 0;
        ConfigData.tokens = null;
        ConfigData.defaultValues = null;
        ConfigData.selectionTopColor = 0;
        ConfigData.selectionUpperMidColor = 0;
        ConfigData.selectionLowerMidColor = 0;
        ConfigData.selectionBottomColor = 0;
        ConfigData.speedStep = 0;
        ConfigData.formTopColor = 0;
        ConfigData.formBottomColor = 0;
        ConfigData.spawnRate = 0;
        ConfigData.jumpHeight = 0;
        ConfigData.barOuterColor = 0;
        ConfigData.friction = 0;
        ConfigData.bonusCount = 0;
        ConfigData.lives = 0;
        ConfigData.startCoins = 0;
        ConfigData.tinyFont = null;
        ConfigData.plainFont = null;
        ConfigData.boldFont = null;
        ConfigData.largeFont = null;
        ConfigData.largeBoldFont = null;
        ConfigData.colorPalette = null;
        ConfigData.cellWidth = 0;
        ConfigData.cellHeight = 0;
        ConfigData.titleFont = null;
        ConfigData.rowCount = 0;
        ConfigData.smallBoldFont = null;
        ConfigData.columnCount = 0;
        ConfigData.textFont = null;
        ConfigData.padding = 0;
        ConfigData.fieldColor = 0;
        ConfigData.iconSize = 0;
        ConfigData.iconGap = 0;
        ConfigData.marginLeft = 0;
        ConfigData.marginRight = 0;
        ConfigData.marginTop = 0;
        ConfigData.marginBottom = 0;
        ConfigData.barInnerColor = 0;
        ConfigData.pageSize = 0;
        ConfigData.tabWidth = 0;
        ConfigData.textColor = 0;
        ConfigData.backgroundColor = 0;
        ConfigData.highlightColor = 0;
        ConfigData.shadowColor = 0;
        ConfigData.borderColor = 0;
        ConfigData.warnColor = 0;
        ConfigData.okColor = 0;
        ConfigData.errorColor = 0;
        ConfigData.dimColor = 0;
        ConfigData.fallbackColor = 0;
        ConfigData.highlightedTextColor = 0;
        ConfigData.footerFont = null;
        ConfigData.footerBoldFont = null;
        ConfigData.underlineFont = null;
        ConfigData.italicFont = null;
        ConfigData.headerFont = null;
        ConfigData.headerBoldFont = null;
        ConfigData.headerUnderlineFont = null;
        ConfigData.headerItalicFont = null;
    }
}
