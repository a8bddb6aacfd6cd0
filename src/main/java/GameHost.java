import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game canvas: full screen, with the two soft keys reported beside
 * GameCanvas' key bits, and the resources the screens share.
 */
public class GameHost extends GameCanvas
{
	/**
	 * Creates the full screen canvas; key events are not suppressed.
	 */
	protected GameHost()
	{
		super(false);
		// full screen, so the soft keys reach the canvas
		setFullScreenMode(true);
	} // constructor

	/**
	 * Reads GameCanvas' key bits together with the soft key bits. A press
	 * shows in the next read even if the key was let go before it.
	 * @return the key bits, 0x2000 right soft key, 0x4000 left soft key
	 */
	public synchronized int getKeyStates()
	{
		// a dropped key shows again once it was let go
		int keys = super.getKeyStates();
		dropped &= keys;
		// the latched soft keys, then only those still held
		keys = (keys & ~dropped) | softLatched;
		softLatched = softHeld;
		return keys;
	} // getKeyStates

	/**
	 * Latches a soft key and ends the wait of setActive(true).
	 * @param keyCode the key pressed
	 */
	protected synchronized void keyPressed(int keyCode)
	{
		// record the soft key as pressed
		int bit = softKeyBit(keyCode);
		softHeld |= bit; softLatched |= bit;
		// a key was pressed: wake up the screen that waits for it
		keyWasPressed = true; notifyAll();
	} // keyPressed

	/**
	 * Lets go of a soft key.
	 * @param keyCode the key released
	 */
	protected synchronized void keyReleased(int keyCode)
	{
		// the key is no longer held
		softHeld &= ~softKeyBit(keyCode);
	} // keyReleased

	/**
	 * Maps the soft key codes to their key bits.
	 * @param keyCode the key code
	 * @return 0x2000 for the right soft key, 0x4000 for the left, else 0
	 */
	private static int softKeyBit(int keyCode)
	{
		// -7 is the right soft key, -6 the left one
		return keyCode == -7 ? 0x2000 : keyCode == -6 ? 0x4000 : 0;
	} // softKeyBit

	/**
	 * Asks for a reset when the canvas is hidden, by a call or a pause.
	 */
	protected void hideNotify()
	{
		// the menu restarts its music once the canvas is shown again
		resetRequested = true;
	} // hideNotify

	/**
	 * Hands the canvas to the calling screen's loop (false), dropping the keys
	 * latched so far, or waits until the player presses a key (true).
	 * @param active true to wait for a key press
	 */
	public synchronized void setActive(boolean active)
	{
		// drop the keys latched or held, so the key that ended a screen does not act on the next
		if (!active)
		{
			dropped = super.getKeyStates(); softHeld = softLatched = 0;
		}
		// wait for the next key press
		else
		{
			keyWasPressed = false;
			while (!keyWasPressed)
				try { wait(); } catch (InterruptedException ex) { return; }
		}
	} // setActive

	/**
	 * Draws a soft key label in the bottom right or bottom left corner.
	 * @param frames the label's frames in the main font
	 * @param right true for the right corner, false for the left one
	 * @param style the font style
	 */
	public void drawLabel(int[] frames, boolean right, int style)
	{
		// 2 pixels from the corner
		int x = right ? getWidth() - 2 - font.width(frames) : 2;
		font.draw(getGraphics(), x, getHeight() - 2 - font.lineHeight, style, frames);
	} // drawLabel

	/**
	 * The music player.
	 */
	public static Music music;

	/**
	 * The screen to show the next time the menu runs: 0 none, 180 the score
	 * screen, 181 the about screen.
	 */
	public static int nextScreen;

	/**
	 * The background image.
	 */
	public static Image backgroundImage;

	/**
	 * The main font.
	 */
	public static BitmapFont font;

	/**
	 * Set when the canvas was hidden, cleared by GameScreen.processPending.
	 */
	public boolean resetRequested;

	/**
	 * Soft key bits held now and pressed since the last read.
	 */
	private int softHeld, softLatched;

	/**
	 * GameCanvas' key bits dropped by setActive(false) until they are let go.
	 */
	private int dropped;

	/**
	 * Whether a key was pressed since setActive(true) began waiting.
	 */
	private boolean keyWasPressed;

} // class GameHost
