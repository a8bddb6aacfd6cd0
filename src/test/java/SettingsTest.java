import static org.junit.Assert.*;

import javax.microedition.media.Player;
import org.junit.Test;

/**
 * Settings: music, sound and language changed and left with the right soft
 * key are saved; the music follows at once and the new language shows when
 * the menu is built again.
 */
public class SettingsTest
{
	@Test
	public void settingsAreSavedAndTheLanguageShowsInTheNextMenu()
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
		// a new game ends this menu; the next one is built in German
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the new game's option", Phone::menuHidden);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the next menu", () -> BD.selected == 1 && Phone.menuIdle());
		assertEquals("Neues Spiel".length() * 6, MenuScreen.itemsWidth[1]);
	}
}
