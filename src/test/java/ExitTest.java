/*
 * Drives the exit question twice from the main menu: FIRE on the default No brings the menu back
 * with the MIDlet still current, then DOWN and FIRE end it with 6 handed back.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit: No brings the menu back; Yes ends the MIDlet.
 */
public class ExitTest
{
	@Test
	public void exitAsksThenEndsTheMidlet()
	{
		Phone.startToMenu(false);
		// From New game, UP wraps past the hidden Continue to Exit.
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the question", Phone::menuHidden);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the menu after No", Phone::menuIdle);
		assertSame(BD.midlet, MIDletBridge.getCurrentMIDlet());
		Phone.press(Phone.FIRE);
		Phone.waitFor("the question", Phone::menuHidden);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the MIDlet's end", () -> MIDletBridge.getCurrentMIDlet() != BD.midlet);
		assertEquals(6, BD.selected);
	}
}
