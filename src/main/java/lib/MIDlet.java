package lib;

/**
 * The programs' MIDlet base; the host drives startApp, pauseApp and destroyApp.
 */
public abstract class MIDlet extends javax.microedition.midlet.MIDlet {
}
