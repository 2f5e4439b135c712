/*
 * Read-only, non-selectable screen that shows wrapped text and maps soft keys to onBack and
 * onConfirm, which subclasses override. addText splits text into paragraphs on double spaces and
 * wraps each into lines with the header font. setParent picks a back screen that cannot lead
 * straight back to this screen. close returns to it and empties the content.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public abstract class TextScreen extends Storage implements ScreenCallback {

	public TextScreen() {
		readOnly = true;
		selectable = false;
	}

	public void addText(String text) {
		String[] paragraphs = Util.split(text, "  ");
		for (int i = 0; i < paragraphs.length; i++) {
			TextLine[] fragments = TextLine.wrap(paragraphs[i], this,
					ConfigData.headerFont, 0, 0);
			for (int j = 0; j < fragments.length; j++)
				append(fragments[j]);
		}
		repaint();
	}

	public void addLines(String[] texts) {
		for (int i = 0; i < texts.length; i++)
			addText(texts[i]);
	}

	public void setParent(Screen parent) {
		if (parent == null)
			parent = GameCanvas.getCurrentForm();
		if (parent == this)
			parent = Twogo.mainScreen;
		// A parent whose back screen is this one would make the two screens send back to each
		// other, so the main screen is used instead.
		if (parent.backScreen == this)
			parent = Twogo.mainScreen;
		backScreen = parent;
	}

	public void handleKey(int key, int gameAction) {
		// The right soft key, back key and '#' close the screen, while the left soft key, '*' and
		// the fire action confirm.
		if (key == GameCanvas.rightSoftKey
				|| key == GameCanvas.backKey || key == Canvas.KEY_POUND) {
			onBack();
		} else if (key == GameCanvas.leftSoftKey || key == Canvas.KEY_STAR)
			onConfirm();
		else if (gameAction == Canvas.FIRE)
			onConfirm();
	}

	public void refresh() {
		GameCanvas.setCurrentForm(this);
	}

	public void close() {
		if (backScreen != null)
			GameCanvas.setCurrentForm(backScreen);
		else
			GameCanvas.setCurrentForm(Twogo.mainScreen);
		// The content is cleared after switching away, so the next use starts empty.
		clear();
	}

	public void onBack() {
	}

	public void onConfirm() {
	}
}
