import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Menu moves: UP and DOWN wrap around and skip the hidden Continue.
 */
public class MenuMovesTest
{
	@Test
	public void upAndDownWrapAndSkipHiddenItems()
	{
		Phone.startToMenu(false);
		Phone.press(Phone.UP);
		assertEquals("UP from New game skips Continue and wraps to Exit", 6, MenuScreen.selected);
		Phone.press(Phone.DOWN);
		assertEquals("DOWN from Exit wraps and skips Continue", 1, MenuScreen.selected);
		Phone.press(Phone.DOWN);
		assertEquals(2, MenuScreen.selected);
	}
}
