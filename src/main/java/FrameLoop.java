/**
 * Keeps a loop at a steady number of frames a second; a late frame only
 * updates and skips drawing.
 */
public final class FrameLoop
{
	/**
	 * Creates the loop.
	 * @param framesPerSecond the frames a second
	 */
	public FrameLoop(int framesPerSecond)
	{
		frameTime = 1000 / framesPerSecond;
	} // constructor

	/**
	 * Sets the schedule from now.
	 */
	public void start()
	{
		schedule = System.currentTimeMillis();
	} // start

	/**
	 * Marks a frame's start.
	 */
	public void beginFrame()
	{
		frameStart = System.currentTimeMillis();
	} // beginFrame

	/**
	 * Tells whether the frame is to be drawn.
	 * @return false while the loop lags more than a frame behind its schedule
	 */
	public boolean isRenderFrame()
	{
		return frameStart - schedule <= frameTime;
	} // isRenderFrame

	/**
	 * Sleeps what is left of the frame's time.
	 */
	public void endFrame()
	{
		// the next frame's scheduled start
		schedule += frameTime;
		long wait = schedule - System.currentTimeMillis();
		if (wait > 0) try { Thread.sleep(wait); } catch (InterruptedException ex) { }
	} // endFrame

	/**
	 * A frame's time in milliseconds.
	 */
	private int frameTime;

	/**
	 * When the current frame was scheduled to start, and when it started.
	 */
	private long schedule, frameStart;

} // class FrameLoop
