/*
 * Callback that receives a selected item's label and its command label.
 */
package unnamed;

public interface ActionListener
{
    public abstract void onCommand(String label, String commandLabel);
}
