import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Site: with SiteURL set the item shows; its screen stays until a key is
 * pressed, then the menu comes back.
 */
public class SiteTest
{
	@Test
	public void siteShowsTheUrlUntilAKeyIsPressed()
	{
		Phone.startToMenu(false);
		assertTrue(MenuScreen.itemEnabled[5]);
		for (int i = 0; i < 4; i++) Phone.press(Phone.DOWN);
		assertEquals(5, MenuScreen.selected);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the site screen", Phone::menuHidden);
		Phone.sleep(1000);
		assertTrue("still shown", Phone.menuHidden() && Phone.shows(Phone.TEXT));
		Phone.press(Phone.UP);
		Phone.waitFor("the menu", Phone::menuIdle);
		assertEquals("the key that ended the screen does not move the menu", 5, MenuScreen.selected);
	}
}
