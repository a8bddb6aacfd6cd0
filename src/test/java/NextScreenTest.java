import static org.junit.Assert.*;

import org.junit.Test;

/**
 * GameHost.nextScreen 180 and 181: the score screen and the about screen
 * come first when the menu runs again.
 */
public class NextScreenTest
{
	/**
	 * Ends the menu with a new game, as the play would, asking for a screen
	 * when it returns.
	 */
	private static void newGameReturningTo(int screen)
	{
		Phone.press(Phone.FIRE);
		Phone.waitFor("the new game's option", Phone::menuHidden);
		GameHost.nextScreen = screen;
		Phone.press(Phone.FIRE);
		Phone.waitFor("the next screen", () -> GameHost.nextScreen == 0);
	}

	@Test
	public void scoreAndAboutScreensComeFirst()
	{
		Phone.startToMenu(false);
		newGameReturningTo(180);
		Phone.waitFor("the score screen", () -> Phone.shows(Phone.SCORES_BACK));
		assertFalse(Phone.menuIdle());
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the menu", Phone::menuIdle);
		newGameReturningTo(181);
		Phone.sleep(2000);
		assertFalse("the about screen stays", Phone.menuIdle());
		assertTrue(Phone.shows(Phone.TEXT));
		Phone.press(Phone.FIRE);
		Phone.waitFor("the menu", Phone::menuIdle);
	}
}
