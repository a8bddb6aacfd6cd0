import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Continue: with a saved game it is shown and chosen first, and FIRE hands 0
 * back to the start.
 */
public class ContinueTest
{
	@Test
	public void continueIsFirstWithSavedGameAndHandsBackZero()
	{
		Phone.startToMenu(false);
		Phone.returnWithSavedGame();
		assertTrue(MenuScreen.itemEnabled[0]);
		assertEquals(0, MenuScreen.selected);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the choice handed back", () -> BD.selected == 0);
	}
}
