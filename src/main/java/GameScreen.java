import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game canvas that the screens draw on.
 */
public class GameScreen extends GameHost
{
	/**
	 * Creates the canvas and its graphics.
	 */
	public GameScreen()
	{
		// the off-screen graphics, flushed by flushGraphics
		drawGraphics = getGraphics();
	} // constructor

	/**
	 * Loads an image from the jar.
	 * @param path the resource's path
	 * @return the image
	 */
	public final static Image loadImage(String path)
	{
		try
		{
			return Image.createImage(path);
		} catch (IOException ex) { throw new RuntimeException(path + ": " + ex); }
	} // loadImage

	/**
	 * Handles a pending reset: once the canvas is shown again it clears
	 * resetRequested, until then it waits a short while.
	 */
	public final static void processPending()
	{
		// the canvas is back on screen: the reset is done
		if (BD.main.isShown()) BD.main.resetRequested = false;
		// else give the phone some time
		else try { Thread.sleep(100); } catch (InterruptedException ex) { }
	} // processPending

	/**
	 * The canvas' graphics.
	 */
	public Graphics drawGraphics;

} // class GameScreen
