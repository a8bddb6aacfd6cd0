/*
 * Checks the helpers the screens rest on, without running BD: BitmapFont's line breaking,
 * ResourceFile's language choice, GameHost's key latching and dropping, FrameLoop's pacing and
 * Storage's single record.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.GameCanvasKeyAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The rules the jobs rest on, with the emulator running but not the game.
 */
public class RulesTest
{
	@BeforeClass
	public static void startEmulator()
	{
		// No MIDlet is named, so startApp never runs and cfg is made here for ResourceFile's
		// language byte.
		Headless.main(new String[] { "--resizableDevice", "128", "160", "--rms", "memory" });
		BD.cfg = new byte[5];
	}

	private static int[] codes(String text)
	{
		return text.chars().toArray();
	}

	@Test
	public void fontBreaksLinesAtSpacesAndLineBreaksWithinTheWidth()
	{
		BitmapFont font = new BitmapFont("font");
		int cell = font.width(font.loadFrames(codes("x")));
		// With five cells a line, the space at index 5 ends "ab cd", the line break ends "ef", the
		// k at 14 breaks after "gh", and with no space left "ijklm" is cut at 17.
		int[][] lines = font.loadFrames(codes("ab cd ef\ngh ijklmnop"), 5 * cell);
		String[] expected = { "ab cd", "ef", "gh", "ijklm", "nop" };
		assertEquals(expected.length, lines.length);
		for (int i = 0; i < lines.length; i++)
		{
			assertArrayEquals(font.loadFrames(codes(expected[i])), lines[i]);
			assertEquals(expected[i].length() * cell, font.width(lines[i]));
		}
		assertArrayEquals("a character the font lacks is blank", font.loadFrames(codes(" ")),
			font.loadFrames(codes("\u4e00")));
	}

	@Test
	public void textsComeInTheConfiguredLanguage()
	{
		BD.cfg[4] = 1;
		// Language byte 1 picks /game1.txt; with a null font readInts hands back character codes,
		// with a font the frames.
		assertArrayEquals(codes("Neues Spiel"), new ResourceFile("game", null).readInts(101));
		BD.cfg[4] = 2;
		BitmapFont font = new BitmapFont("mfont");
		assertArrayEquals(font.loadFrames(codes("Nouvelle partie")), new ResourceFile("game", font).readInts(101));
		BD.cfg[4] = 0;
		assertArrayEquals("a written \\n is a line break", codes("Thank you for playing!\nCome back soon."),
			new ResourceFile("game", null).readInts(181));
	}

	@Test
	public void softKeysAreLatchedAndDroppedKeysWaitForARelease()
	{
		GameScreen canvas = new GameScreen();
		// The press and release fall between reads, yet softLatched keeps the bit for one read;
		// the next read copies softHeld, now 0.
		canvas.keyPressed(-7);
		canvas.keyReleased(-7);
		assertEquals("a press shows after the release", 0x2000, canvas.getKeyStates());
		assertEquals(0, canvas.getKeyStates());
		canvas.keyPressed(-6);
		assertEquals(0x4000, canvas.getKeyStates());
		assertEquals("held", 0x4000, canvas.getKeyStates());
		GameCanvasKeyAccess keys = MIDletBridge.getGameCanvasKeyAccess(canvas);
		keys.recordKeyPressed(canvas, Canvas.FIRE);
		// setActive(false) records the held FIRE as dropped and clears both soft key masks.
		canvas.setActive(false);
		assertEquals("held keys are dropped", 0, canvas.getKeyStates());
		keys.recordKeyReleased(canvas, Canvas.FIRE);
		canvas.keyReleased(-6);
		assertEquals(0, canvas.getKeyStates());
		assertEquals(0, canvas.getKeyStates());
		keys.recordKeyPressed(canvas, Canvas.FIRE);
		assertEquals("pressed again", GameCanvas.FIRE_PRESSED, canvas.getKeyStates());
		new Thread(() -> { Phone.sleep(300); canvas.keyPressed(-5); }).start();
		long start = System.currentTimeMillis();
		// keyPressed on the other thread sets keyWasPressed and notifies, ending this wait after
		// about 300 ms.
		canvas.setActive(true);
		assertTrue("setActive(true) waits for a key", System.currentTimeMillis() - start >= 250);
	}

	@Test
	public void frameLoopKeepsPaceAndSkipsDrawingWhenLate()
	{
		// 20 frames a second gives 50 ms frames, so four endFrame calls carry the schedule 200 ms
		// past the start.
		FrameLoop loop = new FrameLoop(20);
		long start = System.currentTimeMillis();
		loop.start();
		for (int frame = 0; frame < 4; frame++)
		{
			loop.beginFrame();
			assertTrue(loop.isRenderFrame());
			loop.endFrame();
		}
		assertTrue("20 frames a second", System.currentTimeMillis() - start >= 195);
		Phone.sleep(200);
		// After 200 ms asleep, frameStart is about 200 ms past the schedule, more than one 50 ms
		// frame.
		loop.beginFrame();
		assertFalse("late", loop.isRenderFrame());
		loop.endFrame();
		// the late frames catch up without sleeping, then drawing goes on
		start = System.currentTimeMillis();
		do
		{
			loop.beginFrame();
			if (loop.isRenderFrame()) break;
			loop.endFrame();
		} while (true);
		assertTrue(System.currentTimeMillis() - start < 50);
	}

	@Test
	public void storageKeepsOneRecordAStore() throws Exception
	{
		assertFalse(Storage.exists("T"));
		assertNull(Storage.load("T"));
		Storage.save("T", new byte[] { 1, 2 });
		assertTrue(Storage.exists("T"));
		Storage.save("T", new byte[] { 3 });
		assertArrayEquals(new byte[] { 3 }, Storage.load("T"));
		// The second save overwrites the first record instead of adding one.
		assertEquals(1, RecordStore.openRecordStore("T", false).getNumRecords());
	}
}
