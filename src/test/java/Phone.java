import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Image;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the game from BD in MicroEmulator's headless mode and
 * plays it as a player does, with keys, waits and a look at the screen.
 */
final class Phone
{
	/** MicroEmulator's key codes. */
	static final int UP = -1, DOWN = -2, FIRE = -5, RIGHT_SOFT = -7;

	/** Colours of the placeholder art. */
	static final int BACKGROUND = 0x102040, LOGO = 0x3060C0, MENU_LOGO = 0xE08020, DIVIDER = 0x801030,
		SCORES_BACK = 0x103018, TEXT = 0xFFFFFF;

	/**
	 * Starts the program and plays through the logo screens and the music
	 * question to the main menu.
	 * @param music whether to answer Yes
	 */
	static void startToMenu(boolean music)
	{
		Headless.main(new String[] { "--resizableDevice", "128", "160", "--rms", "memory",
			"--appclassloader", "system", "--propertiesjad", "target/classes/META-INF/MANIFEST.MF", "BD" });
		waitFor("the logo screen", () -> shows(LOGO));
		waitFor("the music question", () -> !shows(LOGO) && shows(TEXT) && screen()[0] == BACKGROUND);
		if (music) press(DOWN);
		press(FIRE);
		waitFor("the main menu", Phone::menuIdle);
	}

	/**
	 * Plays a new game with no saved game; the test stands in for the play,
	 * which saves a game, and the menu comes back with Continue.
	 */
	static void returnWithSavedGame()
	{
		press(FIRE);
		waitFor("the new game's option", Phone::menuHidden);
		Storage.save("BD.SAVEGAME", new byte[] { 1 });
		press(FIRE);
		waitFor("the menu with Continue", () -> menuIdle() && MenuScreen.saveGameExists);
	}

	/**
	 * Presses and releases a key, then gives the game a few frames.
	 * @param key the key code
	 */
	static void press(int key)
	{
		press(key, 80);
	}

	/**
	 * Holds a key down, releases it, then gives the game a few frames.
	 * @param key the key code
	 * @param millis how long the key is held
	 */
	static void press(int key, long millis)
	{
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(key);
		sleep(millis);
		display.keyReleased(key);
		sleep(250);
	}

	/**
	 * Waits until a condition holds, then lets a screen that starts take the
	 * keys.
	 * @param what what is waited for
	 * @param condition the condition
	 */
	static void waitFor(String what, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean())
		{
			assertTrue("waiting for " + what, System.currentTimeMillis() < end);
			sleep(20);
		}
		sleep(300);
	}

	/**
	 * Tells whether the main menu is shown and reads keys.
	 * @return true when the menu's animation is done and an item is selected
	 */
	static boolean menuIdle()
	{
		return MenuScreen.selected >= 0 && MenuScreen.logoY == 2 && MenuScreen.itemAnimOfs != null
			&& MenuScreen.itemAnimOfs[6] <= 0 && MenuScreen.itemAnimOfs[6] > -6;
	}

	/**
	 * Tells whether the main menu is hidden for another screen.
	 * @return true when the menu's items and logo have left the screen
	 */
	static boolean menuHidden()
	{
		return MenuScreen.selected >= 0 && MenuScreen.itemY != null && MenuScreen.itemY[0] >= 160
			&& MenuScreen.logoY <= -MenuScreen.logoHeight;
	}

	/**
	 * Reads the screen as the phone shows it.
	 * @return the pixels' RGB, row by row
	 */
	static int[] screen()
	{
		Image image = Image.createImage(128, 160);
		MIDletBridge.getMIDletAccess(BD.midlet).getDisplayAccess().paint(image.getGraphics());
		int[] rgb = new int[128 * 160];
		image.getRGB(rgb, 0, 128, 0, 0, 128, 160);
		for (int i = 0; i < rgb.length; i++) rgb[i] &= 0xFFFFFF;
		return rgb;
	}

	/**
	 * Tells whether the screen shows a colour.
	 * @param colour the RGB
	 * @return true when a pixel has it
	 */
	static boolean shows(int colour)
	{
		for (int pixel : screen()) if (pixel == colour) return true;
		return false;
	}

	/**
	 * Sleeps.
	 * @param millis the milliseconds
	 */
	static void sleep(long millis)
	{
		try { Thread.sleep(millis); } catch (InterruptedException ex) { throw new RuntimeException(ex); }
	}
}
