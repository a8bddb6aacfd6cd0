import static org.junit.Assert.*;

import javax.microedition.media.Player;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletEntry;
import org.microemu.app.launcher.Launcher;

/**
 * Settings: music, sound and language changed and left with the right soft
 * key are saved; the music follows at once, and the next run starts with
 * them, its menu in the new language.
 */
public class SettingsTest
{
	@Test
	public void settingsAreSavedAndSetInTheNextRun()
	{
		Phone.startToMenu(true);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the settings", Phone::menuHidden);
		Phone.press(Phone.FIRE);
		assertNotEquals("music off", Player.STARTED, GameHost.music.player.getState());
		Phone.press(Phone.FIRE);
		assertEquals("music on again", Player.STARTED, GameHost.music.player.getState());
		Phone.press(Phone.FIRE);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the menu", Phone::menuIdle);
		assertArrayEquals(new byte[] { 0, 1, 0, 0, 1 }, Storage.load("BD.CONFIG"));
		// exit, and run the game again from the emulator's launcher
		Object firstRun = BD.midlet;
		Launcher.addMIDletEntry(new MIDletEntry("BD", BD.class));
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the exit question", Phone::menuHidden);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the launcher", () -> MIDletBridge.getCurrentMIDlet() != firstRun);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the next run's menu", () -> BD.midlet != firstRun && Phone.menuIdle());
		assertArrayEquals(new byte[] { 0, 1, 0, 0, 1 }, BD.cfg);
		assertEquals("Neues Spiel".length() * 6, MenuScreen.itemsWidth[1]);
	}
}
