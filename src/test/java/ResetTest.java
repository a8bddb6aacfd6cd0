/*
 * Shows a Form over the canvas so hideNotify sets resetRequested, then shows the canvas again and
 * checks that the menu made a new, started player and cleared the request.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import org.junit.Test;

/**
 * A hidden canvas restarts the menu music once it is shown again.
 */
public class ResetTest
{
	@Test
	public void hiddenCanvasRestartsTheMusicWhenShownAgain()
	{
		Phone.startToMenu(true);
		Player before = GameHost.music.player;
		Display display = Display.getDisplay(BD.midlet);
		// Replacing the current displayable hides the canvas, as a call would.
		display.setCurrent(new Form("call"));
		Phone.waitFor("the music released", () -> GameHost.music.player == null);
		display.setCurrent(BD.main);
		Phone.waitFor("the music again", () -> GameHost.music.player != null);
		assertNotSame(before, GameHost.music.player);
		assertEquals(Player.STARTED, GameHost.music.player.getState());
		assertFalse(BD.main.resetRequested);
	}
}
