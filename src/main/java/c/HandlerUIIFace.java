/*
 * Single callback, startPoint, which Browser implements to start or resume the app.
 */
package c;

public interface HandlerUIIFace {

	public void startPoint();

}
