import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Reads texts by id from a texts resource in the language set in the
 * configuration: /name0.txt, /name1.txt or /name2.txt, UTF-8, one line
 * "id=text" an id, with \n written for a line break.
 */
public final class ResourceFile
{
	/**
	 * Opens a texts resource in the configured language.
	 * @param name the resource's name
	 * @param font the font to map texts to frames with, or null for
	 * character codes
	 */
	public ResourceFile(String name, BitmapFont font)
	{
		this.font = font;
		StringBuffer text = new StringBuffer();
		try
		{
			// read the whole file
			InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream(
					"/" + name + BD.cfg[4] + ".txt"), "UTF-8");
			for (int c = in.read(); c >= 0; c = in.read()) text.append((char)c);
			in.close();
		} catch (IOException ex) { }
		// index the lines by their ids
		String all = text.toString();
		for (int start = 0, end; start < all.length(); start = end + 1)
		{
			end = all.indexOf('\n', start);
			if (end < 0) end = all.length();
			int equals = all.indexOf('=', start);
			if (equals > start && equals < end)
				texts.put(new Integer(Integer.parseInt(all.substring(start, equals).trim())),
						all.substring(equals + 1, end));
		}
	} // constructor

	/**
	 * Reads a text.
	 * @param id the text's id
	 * @return its character codes, or its frames when a font was given
	 */
	public int[] readInts(int id)
	{
		String text = (String)texts.get(new Integer(id));
		int[] codes = new int[text.length()];
		int length = 0;
		for (int i = 0; i < text.length(); i++)
		{
			// a written \n is a line break
			if (text.charAt(i) == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'n')
			{
				codes[length++] = '\n'; i++;
			}
			else codes[length++] = text.charAt(i);
		}
		int[] result = new int[length];
		System.arraycopy(codes, 0, result, 0, length);
		return font == null ? result : font.loadFrames(result);
	} // readInts

	/**
	 * Ends the reading.
	 */
	public void close()
	{
		texts.clear();
	} // close

	/**
	 * The font to map texts to frames with, or null.
	 */
	private BitmapFont font;

	/**
	 * The texts by id.
	 */
	private Hashtable texts = new Hashtable();

} // class ResourceFile
