import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A font drawn from an image: one cell a character of a fixed character
 * set, one row of cells a style (0 normal, 1 highlighted). Text is held as
 * frames, the cells' indexes.
 */
public final class BitmapFont
{
	/**
	 * Loads the font image /name.png.
	 * @param name the font's name
	 */
	public BitmapFont(String name)
	{
		image = GameScreen.loadImage("/" + name + ".png");
		// the cells fill the image, two rows of styles
		cellWidth = image.getWidth() / CHARACTERS.length();
		lineHeight = image.getHeight() / 2;
	} // constructor

	/**
	 * Maps character codes to frames; a character the font lacks, and a line
	 * break, shows as a blank.
	 * @param text the character codes
	 * @return the frames
	 */
	public int[] loadFrames(int[] text)
	{
		int[] frames = new int[text.length];
		for (int i = 0; i < text.length; i++)
		{
			// the blank is frame 0
			frames[i] = CHARACTERS.indexOf(text[i]);
			if (frames[i] < 0) frames[i] = 0;
		}
		return frames;
	} // loadFrames

	/**
	 * Breaks text into lines at spaces and line breaks, so that no line is
	 * wider than width, and maps each line to frames. A word wider than a
	 * line is cut.
	 * @param text the character codes
	 * @param width the widest line in pixels
	 * @return each line's frames
	 */
	public int[][] loadFrames(int[] text, int width)
	{
		Vector lines = new Vector();
		// the characters a line holds, the line's start and its last space
		int max = width / cellWidth, start = 0, space = -1;
		for (int i = 0; i < text.length; i++)
		{
			// a line break ends the line
			if (text[i] == '\n') { addLine(lines, text, start, i); start = i + 1; space = -1; }
			else
			{
				if (text[i] == ' ') space = i;
				// the character does not fit on the line
				if (i - start >= max)
				{
					// break at a space
					if (text[i] == ' ') { addLine(lines, text, start, i); start = i + 1; space = -1; }
					// break after the line's last word
					else if (space >= start) { addLine(lines, text, start, space); start = space + 1; space = -1; }
					// no space on the line: cut the word
					else { addLine(lines, text, start, i); start = i; }
				}
			}
		} // for
		// the rest is the last line
		addLine(lines, text, start, text.length);
		int[][] result = new int[lines.size()][];
		lines.copyInto(result);
		return result;
	} // loadFrames

	/**
	 * Adds a line's frames to the lines.
	 * @param lines the lines
	 * @param text the character codes
	 * @param from the line's first character
	 * @param to the index after the line's last character
	 */
	private void addLine(Vector lines, int[] text, int from, int to)
	{
		int[] line = new int[to - from];
		System.arraycopy(text, from, line, 0, line.length);
		lines.addElement(loadFrames(line));
	} // addLine

	/**
	 * Measures frames.
	 * @param frames the frames
	 * @return the width in pixels
	 */
	public int width(int[] frames)
	{
		return frames.length * cellWidth;
	} // width

	/**
	 * Draws frames.
	 * @param g the graphics
	 * @param x the left edge
	 * @param y the top edge
	 * @param style 0 normal, 1 highlighted
	 * @param frames the frames
	 */
	public void draw(Graphics g, int x, int y, int style, int[] frames)
	{
		// copy each frame's cell of the style's row
		for (int i = 0; i < frames.length; i++)
			g.drawRegion(image, frames[i] * cellWidth, style * lineHeight, cellWidth, lineHeight,
					Sprite.TRANS_NONE, x + i * cellWidth, y, Graphics.TOP | Graphics.LEFT);
	} // draw

	/**
	 * Lets go of the font image.
	 */
	public void release()
	{
		image = null;
	} // release

	/**
	 * The characters of the font, in the order of their cells.
	 */
	public final static String CHARACTERS = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ"
		+ "[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u00c0\u00c2\u00c4\u00c7\u00c8\u00c9\u00ca\u00ce\u00d4"
		+ "\u00d6\u00d9\u00db\u00dc\u00df\u00e0\u00e2\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ee\u00ef"
		+ "\u00f4\u00f6\u00f9\u00fb\u00fc";

	/**
	 * The height of a line in pixels.
	 */
	public int lineHeight;

	/**
	 * The width of a character's cell in pixels.
	 */
	private int cellWidth;

	/**
	 * The font image.
	 */
	private Image image;

} // class BitmapFont
