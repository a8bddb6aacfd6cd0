import static org.junit.Assert.*;

import org.junit.Test;

/**
 * New game over a saved game: No brings the menu back; Yes, then an option,
 * keeps the option in config byte 3, saves BD.CONFIG and hands 1 back.
 */
public class NewGameTest
{
	@Test
	public void newGameAsksBeforeLosingTheSavedGame()
	{
		Phone.startToMenu(false);
		Phone.returnWithSavedGame();
		BD.selected = -1;
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the question", Phone::menuHidden);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the menu after No", Phone::menuIdle);
		assertEquals(-1, BD.selected);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the question", Phone::menuHidden);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the choice handed back", () -> BD.selected == 1);
		assertEquals(1, BD.cfg[3]);
		assertArrayEquals(new byte[] { 0, 0, 0, 1, 0 }, Storage.load("BD.CONFIG"));
	}
}
