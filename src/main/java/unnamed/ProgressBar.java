/*
 * Form item that draws a label line above a bar filled to value out of maxValue; setValue stores
 * the new value and repaints.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ProgressBar extends FormItem
{
    private int value;
    private int maxValue;
    
    public ProgressBar(final String label, final int maxValue) {
        this.label = label;
        this.maxValue = maxValue;
    }
    
    public void setValue(final int value) {
        this.value = value;
        this.repaint();
    }
    
    /**
     * One font line for the label, one for the bar, plus 6 pixels of spacing; a 14-pixel font
     * gives 34.
     */
    public int getHeight() {
        return ConfigData.plainFont.getHeight() * 2 + 6;
    }
    
    public int getWidth() {
        return -1;
    }
    
    public void paint(final Graphics g, final int width, final int height) {
        int y = 3;
        if (this.focused) {
            g.setFont(ConfigData.boldFont);
        }
        else {
            g.setFont(ConfigData.plainFont);
        }
        g.setColor(ConfigData.textColor);
        g.drawString(this.label, 0, y, Graphics.TOP | Graphics.LEFT);
        // The bar starts below the label at font height plus 6. It gets the remaining height minus
        // a 3-pixel bottom margin, for example 34 - 20 - 3 = 11 with a 14-pixel font.
        y += ConfigData.plainFont.getHeight() + 3;
        Util.drawBar(g, 0, y, width, height - y - 3, ConfigData.plainFont, this.value, this.maxValue, this.focused, false);
    }
}
