import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

/**
 * Help and high scores: each list opens, scrolls while longer than the
 * screen, and closes on FIRE.
 */
public class ListsTest
{
	@Test
	public void helpAndHighScoresScrollAndClose()
	{
		Phone.startToMenu(false);
		Phone.press(Phone.DOWN);
		for (int item = 3; item <= 4; item++)
		{
			Phone.press(Phone.DOWN);
			assertEquals(item, MenuScreen.selected);
			Phone.press(Phone.FIRE);
			Phone.waitFor("the list", Phone::menuHidden);
			int[] top = Phone.screen();
			Phone.press(Phone.DOWN, 1500);
			int[] bottom = Phone.screen();
			assertFalse("scrolled", Arrays.equals(top, bottom));
			Phone.press(Phone.DOWN);
			assertArrayEquals("stops at the end", bottom, Phone.screen());
			Phone.press(Phone.FIRE);
			Phone.waitFor("the menu", Phone::menuIdle);
		}
	}
}
