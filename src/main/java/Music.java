import java.io.IOException;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Plays the MIDI music tracks. Without a sound device the game stays
 * silent and goes on.
 */
public final class Music
{
	/**
	 * Makes a Player of a MIDI resource, which becomes track 0.
	 * @param resource the MIDI resource's path
	 */
	public void loadTrack(String resource)
	{
		// one track at a time: let go of the previous one
		releaseTrack();
		try
		{
			player = Manager.createPlayer(getClass().getResourceAsStream(resource), "audio/midi");
			player.realize(); player.prefetch();
		}
		catch (IOException ex) { player = null; }
		catch (MediaException ex) { player = null; }
	} // loadTrack

	/**
	 * Plays or stops the loaded track.
	 * @param track the track's number; the loaded track is 0
	 * @param loops the loop count, -1 endless
	 * @param on 1 to play, 0 to stop
	 */
	public void playTrack(int track, int loops, int on)
	{
		// no track, no music
		if (player == null) return;
		try
		{
			// stopped first, as the loop count is set on a stopped player
			player.stop();
			if (on == 1)
			{
				player.setLoopCount(loops); player.start();
			}
		} catch (MediaException ex) { }
	} // playTrack

	/**
	 * Stops the loaded track.
	 */
	public void stopTrack()
	{
		playTrack(0, 1, 0);
	} // stopTrack

	/**
	 * Closes the loaded track's player.
	 */
	public void releaseTrack()
	{
		if (player != null) player.close();
		player = null;
	} // releaseTrack

	/**
	 * The loaded track's player.
	 */
	public Player player;

} // class Music
