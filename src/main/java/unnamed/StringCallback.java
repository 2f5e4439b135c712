/*
 * Callback that receives a single string value.
 */
package unnamed;

public interface StringCallback
{
    public abstract void onValue(String value);
}
