import static org.junit.Assert.*;

import javax.microedition.media.Player;
import org.junit.Test;

/**
 * Start: the logo screens, the music question answered, the menu shown
 * without Continue when no game is saved.
 */
public class StartTest
{
	@Test
	public void startShowsLogoQuestionAndMenuWithoutContinue()
	{
		Phone.startToMenu(true);
		assertEquals("music answered Yes", 1, BD.cfg[0]);
		assertEquals(Player.STARTED, GameHost.music.player.getState());
		assertFalse("Continue hidden", MenuScreen.itemEnabled[0]);
		assertEquals("New game selected", 1, MenuScreen.selected);
		assertTrue(Phone.shows(Phone.MENU_LOGO) && Phone.shows(Phone.DIVIDER));
	}
}
