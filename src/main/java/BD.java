import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet and the start of the program: loads the configuration, the
 * shared font, background image and music, shows the game canvas and runs
 * the main menu until the player exits.
 */
public final class BD extends MIDlet implements Runnable
{
	/**
	 * Starts the program once: the configuration, the shared resources, the
	 * canvas, and the thread that runs the menu.
	 */
	protected void startApp()
	{
		// a resumed MIDlet goes on where it was
		if (started) return;
		started = true;
		// load the configuration saved before, or start with all values zero
		cfg = Storage.load("BD.CONFIG");
		if (cfg == null) cfg = new byte[CONFIG_SIZE];
		// the MIDlet itself, for the application properties and platform requests
		midlet = this;
		// load the main font, the background image and the music player
		GameHost.font = new BitmapFont("font");
		GameHost.backgroundImage = GameScreen.loadImage("/background.png");
		GameHost.music = new Music();
		// create the game canvas and show it
		main = new GameScreen();
		Display.getDisplay(this).setCurrent(main);
		// run the menu in its own thread
		new Thread(this).start();
	} // startApp

	/**
	 * Nothing to do on a pause: the canvas' hideNotify asks the menu to
	 * restart its music.
	 */
	protected void pauseApp()
	{
	} // pauseApp

	/**
	 * Stops the music.
	 * @param unconditional whether the MIDlet must end
	 */
	protected void destroyApp(boolean unconditional)
	{
		// stop the music
		GameHost.music.stopTrack();
	} // destroyApp

	/**
	 * Runs the main menu again and again until exit is confirmed, then ends
	 * the MIDlet. Continue and New game hand their choice back here; the play
	 * itself is not part of this program, so the menu is shown again.
	 */
	public void run()
	{
		do
		{
			// build, run and release the menu
			new MenuScreen();
			selected = MenuScreen.runMainMenu();
			MenuScreen.releaseResources();

		} while (selected != 6); // 6 is exit confirmed
		// end the MIDlet; the menu has stopped the music
		notifyDestroyed();
	} // run

	/**
	 * Whether startApp ran.
	 */
	private boolean started;

	/**
	 * Number of configuration bytes.
	 */
	private final static int CONFIG_SIZE = 5;

	/**
	 * The configuration: 0 music on/off, 1 sound on/off, 2 cleared by the
	 * menu, 3 the option picked for a new game, 4 language 0 to 2.
	 */
	public static byte[] cfg;

	/**
	 * The game canvas.
	 */
	public static GameScreen main;

	/**
	 * The MIDlet itself.
	 */
	public static MIDlet midlet;

	/**
	 * The choice the last menu handed back: 0 continue, 1 new game, 6 exit.
	 */
	public static int selected;

} // class BD
