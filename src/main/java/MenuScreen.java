import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class MenuScreen
{
	/**
	 * Runs the main menu, the item selected is returned (continue / new game / 
	 * settings / high scores / about  etc.)
	 * @return the index of the selected item
	 */
	public final static int runMainMenu()
	{
		// stop the canvas and load menu music
		canvas.setActive(false); 
		// Loaded before either branch because both showSplash and the else branch start track 0
		// from it.
		GameHost.music.loadTrack("/menu.mid"); 
		// was the splashscreen ever shown? if not, show it now 
		if (!introShown)
		{
			// introShown is static, so the logo and splash sequence runs once per class lifetime.
			introShown = true; showSplash(); 
		}
		else GameHost.music.playTrack(0, -1, BD.cfg[0]);
		// was the menu started from a gameover screen? if yes, we probably
		// need to show the high score screen or the about screen - we handle
		// that here
		if (GameHost.nextScreen != 0)
		{
			// Cleared whenever a follow-up screen was requested, before either screen is shown.
			BD.cfg[2] = 0; 
			// if we were requested to show highscores
			if (GameHost.nextScreen == 180)
			{
				// reset next screen
				GameHost.nextScreen = 0; showScores(); 
			}
			// if we were just requested to show 'about' screen
			else if (GameHost.nextScreen == 181)
			{
				// reset next screen
				GameHost.nextScreen = 0; 
				// display the about screen
				revealScreen(); 
				// The result is ignored; the single option only closes the screen.
				chooseOption(GameHost.backgroundImage, aboutScreenText, new int[][] { backText }, 0); 
			}
		} // if	
		// selected option in menu
		boolean done = false; frameTimer.start(); 
		// the last pressed keys
		int lastkeys = 0;
		// reveal menu and hide logo
		animateMenu(true);
		// display menu and hide logo 
		layoutMenu(false); 				
		// enter the main loop
		do
		{
			// signal start of a new frame
			frameTimer.beginFrame(); 					
			// get key states
			int keys = canvas.getKeyStates(); 
			// if any of the keys were pressed
			if (keys != lastkeys)
			{
				// handle UP
				if ((keys & GameCanvas.UP_PRESSED) != 0)
					do
					{
						// go up
						selected--; if (selected < 0) selected += itemX.length; 
						 		
					} while (!itemEnabled[selected]); // make sure it's a valid item
				// handle DOWN
				if ((keys & GameCanvas.DOWN_PRESSED) != 0)
					do
					{
						// go down
						selected++; if (selected >= itemX.length) selected -= itemX.length; 
						 		
					} while (!itemEnabled[selected]); // make sure it's a valid item
				// handle FIRE or the extra key bit 0x2000 reported by the canvas
				if ((keys & (GameCanvas.FIRE_PRESSED | 0x2000)) != 0)
				{
					// CONTINUE
					if (selected == 0) done = true;
					// NEW GAME
					else if (selected == 1)
					{
						// hide menu 
						animateMenu(false); 										
						// if there's a game in progress, starting a new game
						// will erase it. 
						boolean ask = saveGameExists; 
						// Short-circuits, so the confirmation is shown only when a saved game
						// exists. Answer index 1 confirms, as in the exit dialog. Any other answer
						// brings the menu back.
						ask = ask && (chooseOption(backgroundImage, newGameText, yesnoValues, 0) != 1);
						// if we shouldn't start a new game
						if (ask) 
						{	// display menu again
							// Declining the new game leaves the saved game intact and shows the
							// menu again.
							animateMenu(true); 
						}
						// if we should start a new game
						else
						{
							// choose the option stored at index 3 and save the configuration
							BD.cfg[3] = (byte)chooseOption(backgroundImage, optionsText, 
									optionsValueImages, BD.cfg[3]);
							// Byte 2 is cleared and byte 3 holds the chosen option before the
							// config is written.
							BD.cfg[2] = 0;
							Storage.save("BD.CONFIG", BD.cfg);
							// Ends the loop with selected = 1, which is what the caller receives.
							done = true;
						}
					}
					// EXIT
					else if (selected == 6)
					{
						// hide menu		
						animateMenu(false); 
						// ask for confirmation: if we should quit
						if (chooseOption(backgroundImage, exitText, yesnoValues, 0) == 1) 
						{	// terminate menu							
							// Ends the loop with selected = 6.
							done = true; 
						}
						// if we shouldn't exit
						else
						{	// re-display menu
							// Declining exit returns to the menu with the selection unchanged.
							animateMenu(true);							
						}
					}	// if selected == x
					// SCORES 
					else if (selected == 4)
					{
						// hide menu		
						animateMenu(false); 
						// show high score screen
						showList(itemsText[selected], highscoresText); 
						// display menu again 
						animateMenu(true);  
					}					
					else if (selected == 3)
					{
						// hide menu		
						animateMenu(false); 
						// show help text screen
						showList(itemsText[selected], helpText); 
						// display menu again 
						animateMenu(true);  
					}
					// ABOUT 
					else if (selected == 5)
					{
						// hide menu		
						animateMenu(false);
						// show about screen
						showAbout(); 
						// display menu again 
						animateMenu(true); 
					}
					// SETTINGS
					else if (selected == 2)
					{
						// hide menu		
						animateMenu(false); 
						// show settings, and save the configuration if anything changed
						if (showSettings()) Storage.save("BD.CONFIG", BD.cfg); 
						// display menu again 
						animateMenu(true); 
					}												
				}	// if keys	
				// current pressed keys are now stored as last keys
				lastkeys = keys;
			}	// if keys != last-keys 
			// make sure we have correct music playing after restoration
			if (canvas.resetRequested) resetMusic();
			// draw menu if it's time to do so
			if (frameTimer.isRenderFrame()) drawMenu(); 
			// handle end-of-cycle sleeping
			frameTimer.endFrame(); 

		} while (!done);
		// stop music
		GameHost.music.stopTrack();					
		// deactivate canvas
		canvas.setActive(false); 
		// return item selected
		return selected; 
	} // runMainMenu
	
	/**
	 * Set the appopriate music track to match the current state.
	 */
	private final static void resetMusic()
	{
		// release the current track
		GameHost.music.releaseTrack();
		// Returns only once the canvas has cleared resetRequested, so the menu track is reloaded
		// after every pending reset has been handled. The track was released first so processing
		// runs without it.
		do
		{	
		    // let the screen process the pending reset request
			GameScreen.processPending(); 
			
		} while (canvas.resetRequested);		
		// load the required track only then start its playback
		GameHost.music.loadTrack("/menu.mid"); 
		// play new track	
		GameHost.music.playTrack(0, -1, BD.cfg[0]);		
	} // resetMusic
		
	/**
	 * Releases any resources taken up by the menu.
	 */
	public final static void releaseResources()
	{
		// release menu implementation members
		itemX = itemY = itemAnimOfs = itemsWidth = null; itemEnabled = null; 
		// smallFont.release() must run before smallFont is nulled below. After this method, the
		// drawing methods need the constructor to run again.
		itemsText = null; helpText = highscoresText = exitText = backText =
		scoreText = aboutScreenText = newGameText = optionsText = null;
		aboutText = null; yesnoValues = optionsValueImages = null;
		settingsMusic = settingsSound = settingsLanguage = null;
		settingsMusicImages = settingsSoundImages = settingsLanguageImages = null;
		musicText = null; musicValueImages = null;	
		frameTimer = null; smallFont.release();
		// release the fonts, images, graphics and canvas
		smallFont = null; font = null; backgroundImage = null;
		logoImage = divideImage = bulletImage = null; graphics = null; canvas =
			null; 
	} // releaseResources
	
	/**
	 * Set up the menu, center the image and labels etc. 
	 */	
	public MenuScreen()
	{		
		// store canvas and graphics
		canvas = BD.main; graphics = ((GameScreen)canvas).drawGraphics; 
		// load existing background image
		backgroundImage = GameHost.backgroundImage; 
		// make sure we cache whether or not there's a game in progress
		saveGameExists = Storage.exists("BD.SAVEGAME"); 		
		// try to resolve site URL property
		siteURL = BD.midlet.getAppProperty("SiteURL"); 
		// the selected item
		selected = saveGameExists ? 0 : 1; 
		// load the logo image
		logoImage = GameScreen.loadImage("/menulogo.png"); 
		// determine logo dimensions and item boundaries
		logoHeight = logoImage.getHeight();
		// Items occupy the part of the 160-pixel screen below the logo plus a 4-pixel gap.
		itemmin = logoHeight + 4; itemspan = 160 - itemmin; 
		// load divider
		divideImage = GameScreen.loadImage("/menuline.png"); 
		// calculate divider's position 
		divideX = (128 - divideImage.getWidth()) / 2;
		divideHeight = divideImage.getHeight(); 
		// load bullet
		bulletImage = GameScreen.loadImage("/menubullet.png"); 
		// determine bullet image size
		bulletWidth = bulletImage.getWidth(); 
		bulletHeight = bulletImage.getHeight();
		// store normal font 
		font = GameHost.font; 
		// load small font 
		smallFont = new BitmapFont("mfont"); 
		// initialize frame timer
		frameTimer = new FrameLoop(20);
		// construct arrays
		itemX = new int[MENU_ITEMS_COUNT]; itemY = new int[MENU_ITEMS_COUNT]; 
		itemAnimOfs = new int[MENU_ITEMS_COUNT]; itemsWidth = new int[MENU_ITEMS_COUNT]; 
		itemEnabled = new boolean[MENU_ITEMS_COUNT]; itemsText = new int[MENU_ITEMS_COUNT][];			
		// load resource file for menu itself
		ResourceFile menures = new ResourceFile("game", null);
		// load remaining data 
		highscoresText = menures.readInts(201); helpText = menures.readInts(200);
		// aboutText is loaded through the normal font, unlike the menu labels below, which use
		// smallFont.
		aboutText = font.loadFrames(menures.readInts(110), 124);
		settingsMusic = font.loadFrames(menures.readInts(60)); 
		settingsSound = font.loadFrames(menures.readInts(63));
		settingsLanguage = font.loadFrames(menures.readInts(66));
		musicText = menures.readInts(120); 
		exitText = menures.readInts(150);
		// Option images are kept in the same order as the values they stand for, since dialogs
		// return that index.
		yesnoValues = new int[2][]; 
		yesnoValues[0] = font.loadFrames(menures.readInts(131)); 
		yesnoValues[1] = font.loadFrames(menures.readInts(132)); 
		musicValueImages = new int[2][];
		musicValueImages[0] = font.loadFrames(menures.readInts(121));
		musicValueImages[1] = font.loadFrames(menures.readInts(122));
		scoreText = menures.readInts(180); aboutScreenText = menures.readInts(181); 
		backText = font.loadFrames(menures.readInts(11));
		newGameText = menures.readInts(140); optionsText = menures.readInts(160);
		optionsValueImages = new int[2][]; 
		optionsValueImages[0] = font.loadFrames(menures.readInts(161));
		optionsValueImages[1] = font.loadFrames(menures.readInts(162));
		settingsMusicImages = new int[2][];
		settingsMusicImages[0] = font.loadFrames(menures.readInts(61)); 
		settingsMusicImages[1] = font.loadFrames(menures.readInts(62)); 
		settingsSoundImages = new int[2][]; 
		settingsSoundImages[0] = font.loadFrames(menures.readInts(64)); 
		settingsSoundImages[1] = font.loadFrames(menures.readInts(65)); 
		// Three entries, one for each language value 0 to 2 used by showSettings.
		settingsLanguageImages = new int[3][]; 
		settingsLanguageImages[0] = font.loadFrames(menures.readInts(67));
		settingsLanguageImages[1] = font.loadFrames(menures.readInts(68));
		settingsLanguageImages[2] = font.loadFrames(menures.readInts(69));
		// close resource file
		menures.close(); 
		// load and store all text resources for this menu
		menures = new ResourceFile("game", smallFont);		
		// load all text resources for this menu
		for (int t = 0; t < MENU_ITEMS_COUNT; t++)
		{
			// Text ids 100 to 106 map to menu indices 0 to 6. Each label is centred on the
			// 128-pixel width, e.g. width 60 gives x 34.
			itemsText[t] = menures.readInts(100 + t); 
			itemsWidth[t] = smallFont.width(itemsText[t]);
			itemX[t] = (128 - itemsWidth[t]) / 2;
			// items are enabled by default
			itemEnabled[t] = true;
		} // for		
		// close resource file 
		menures.close();
		// allow garbage collector to run again
		System.gc(); 
	} // constructor
	
	/**
	 * Requests the user for an option out of the menu provided. 
	 * @param bgimage the background image to use
	 * @param title the menu title
	 * @param options the available options
	 * @param deft the default option
	 * @return the option selected
	 */
	public final static int chooseOption(Image bgimage, int[] title, 
			int[][] options, int deft)
	{
		// make sure deft is within boundaries
		if (deft > options.length - 1) deft = 0; 
		// create new frame loop
		FrameLoop fl = new FrameLoop(20); canvas = BD.main; 
		// Refreshes the static canvas and graphics from BD.main each time and deactivates the
		// canvas before its own loop.
		graphics = ((GameScreen)canvas).drawGraphics; canvas.setActive(false); 
		// convert to imagery and recalculate x 	
		int[][] titleimg = GameHost.font.loadFrames(title, 124); 		
		// get X for title lines
		int[] titlex = new int[titleimg.length];
		for (int t = 0; t < titleimg.length; t++)
			titlex[t] = (128 - GameHost.font.width(titleimg[t])) / 2;
		// convert to imagery and recalculate x
		int[] optionsx = new int[options.length];
		for (int o = 0; o < options.length; o++)
			optionsx[o] = (128 - GameHost.font.width(options[o])) / 2;
		// the top of the menu 
		int menutop = 160 - (1 + titleimg.length + (2 * options.length)) * GameHost.font.lineHeight;
		menutop /= 2;	
		int timer = 0, ofs = 0; boolean done = false; int lastkeys = 0; 
		fl.start(); 
		do
		{
			fl.beginFrame(); 
			int keys;
			// get key state
			if ((keys = canvas.getKeyStates()) != lastkeys)
			{
				// UP and DOWN clamp at the ends here, whereas the main menu wraps around.
				if ((keys & GameCanvas.UP_PRESSED) != 0)
					if (deft > 0) deft--; 
				if ((keys & GameCanvas.DOWN_PRESSED) != 0)
					if (deft < options.length - 1) deft++;
				// check for firing (FIRE or the extra key bit 0x2000)
				if ((keys & (GameCanvas.FIRE_PRESSED | 0x2000)) != 0)
					done = true; 
				// last keys is now keys
				lastkeys = keys;
			} // if keys
			// handle blinking
			timer = (timer + 1) % 10;
			// if it's time to redraw
			if (fl.isRenderFrame())
			{
			 	// set and clear screen
				graphics.setClip(0, 0, 128, 160);
				graphics.drawImage(bgimage, 0, 0, 0); 				
				// show the title
				ofs = menutop; 
				for (int t = 0; t < titleimg.length; t++)
				{
					GameHost.font.draw(graphics, titlex[t], ofs, 0, titleimg[t]);
					ofs += GameHost.font.lineHeight;
				} // for t
				// move down
				ofs += GameHost.font.lineHeight;
				// draw lines
				ofs += GameHost.font.lineHeight; 
				for (int o = 0; o < options.length; o++)
				{
					// timer runs 0..9, so the chosen option uses style 1 for 5 frames, then style
					// 0 for 5.
					boolean blink = (o == deft && (timer / 5) % 2 == 0); 
					GameHost.font.draw(graphics, optionsx[o], ofs, 
							blink ? 1 : 0, options[o]);
					// move one line ahead and place separator + one line
					ofs += 2 * GameHost.font.lineHeight; 
				} 
				// flush graphics
				canvas.flushGraphics();		
			} // if rendering frame
			// handle end-of-cycle sleeping
			fl.endFrame();
		} while (!done);
		// make sure garbage collector runs
		System.gc(); canvas.setActive(false); 
		// return option selected
		return deft;
	} // chooseOption
	
	/**
	 * Draws the current menu state on the canvas.
	 */
	private final static void drawMenu()
	{
		// clear canvas
		graphics.setClip(0, 0, 128, 160);
		graphics.drawImage(backgroundImage, 0, 0, 0);
		graphics.drawImage(logoImage, logoX, logoY, 0);
		for (int t = 0; t < itemEnabled.length; t++)
		if (itemEnabled[t])
		{
			// selected is -1 during animations, so no divider or bullets are drawn while items
			// move.
			if (t == selected)
			{
				// Centres the divider vertically on the item's text line.
				int dy = itemY[t] + (smallFont.lineHeight - divideHeight) / 2;
				// draw divider behind selected item
				graphics.setClip(0, 0, 128, 160);
				graphics.drawImage(divideImage, divideX, dy, 0);				
				// draw bullets on both sides of selected item
				dy = itemY[t] + (smallFont.lineHeight - bulletHeight) / 2;
				// Example: item width 60 and bullet width 4 put the left bullet at 34 - 8 = 26.
				// The right bullet goes at 26 + 12 + 60 = 98, one bullet width past the text.
				int dx = (128 - itemsWidth[t]) / 2;
				dx -= 2 * bulletWidth;
				graphics.drawImage(bulletImage, dx, dy, 0);
				dx += 3 * bulletWidth + itemsWidth[t];
				graphics.drawImage(bulletImage, dx, dy, 0);
			}
			// draw every text label in its allocated X and Y
			smallFont.draw(graphics, itemX[t], itemY[t], 0, itemsText[t]);
		} // for
		// draw the back button
		if (selected > -1) canvas.drawLabel(backText, true, 0);
		// flush accumulated graphics to the screen
		canvas.flushGraphics();	 		
	} // drawMenu
	
	/**
	 * Re-calculates the menu positions (means, the offset of every item).
	 * @param forcepos Should the items be forced to their new position.
	 */
	private final static void layoutMenu(boolean forcepos)
	{
		// set logo X and Y
		logoX = (128 - logoImage.getWidth()) / 2;		
		// layoutMenu(true) moves the logo from here until it is fully above the screen.
		logoY = 2; 
		// recalculate logo's animation offset
		logoAnimOfs = 0; 
		// if we're forced to position the logo right from the start
		if (forcepos)
		do
		{
			// recalculate logo offset
			logoAnimOfs += 2;
			// decrease logo's Y-position
			logoY -= logoAnimOfs;
			
		} while (logoY > -logoImage.getHeight()); 
		// number of enabled items
		int realItemCount = MENU_ITEMS_COUNT;
		// enable or disable continue and site urls
		itemEnabled[0] = saveGameExists; 
		// The site item is shown only when the SiteURL application property exists. This
		// guarantees showAbout never runs with a null siteURL.
		itemEnabled[5] = siteURL != null;
		// if not enabled, not counted
		if (!itemEnabled[0]) realItemCount--; 
		// Example: logo 40 high gives itemmin 44 and itemspan 116. With lineHeight 8 and 7 items,
		// dif is 108/7 = 15 and the first y is 44 + (116 - 90 - 8)/2 = 53.
		if (!itemEnabled[5]) realItemCount--;
		// calculate differences between item positions		
		int dif = (itemspan - smallFont.lineHeight) / realItemCount;
		// center first one
		int y = itemmin + (itemspan - dif * (realItemCount - 1) -
				smallFont.lineHeight) / 2;
		// calculate every item's distance from normal position
		for (int t = 0; t < MENU_ITEMS_COUNT; t++)
		{
			// start item's Y at currently calculated 
			itemY[t] = y;
			// calculate animation offset according to index
			itemAnimOfs[t] = -(MENU_ITEMS_COUNT - t) * 2; 
			// Disabled items keep the y of the next item and are not drawn, so they leave no gap.
			if (itemEnabled[t]) y += dif;
		} // for		
		// apply immediate calculations when no animation is required
		if (forcepos)
			do
			{
				// move each element every cycle 
				for (int t = 0; t < MENU_ITEMS_COUNT; t++)
				{
					if (itemAnimOfs[t] > 0) itemY[t] += itemAnimOfs[t]; 
					itemAnimOfs[t] += 2;
				} // for t
				// until menu below is out of sight
			} while (itemY[0] < 160);
	} // layoutMenu
	
	/**
	 * Clears the current screen and re-draws the menu according to the 
	 * current animation mode and state.
	 */
	private final static void animateMenu(boolean forward)
	{
		// calculate menu positions			
		layoutMenu(forward);
		// save current selected item and 
		// now select none so we don't get any marks around the item
		int oldselection = selected; selected = -1;
		// start animation
		boolean done = false; int timer = 0; frameTimer.start(); 
		do
		{
			// handle start of frame
			frameTimer.beginFrame(); 
			// should we reveal animation
			if (forward)
			{
				// Reveal exactly undoes the hidden state built by layoutMenu(true): the logo adds
				// 2k, 2k-2 … 2 and items subtract the same offsets in reverse. Everything
				// therefore lands back on the layout positions, with logoY at 2.
				if (logoAnimOfs > 0)
				{
					// increase logo's position
					logoY += logoAnimOfs; logoAnimOfs -= 2;					
				} // if logo 
				// move every item 
				for (int t = 0; t < MENU_ITEMS_COUNT; t++)
				{
					// Item 6 starts with the largest offset (-2), so the loop stops when its
					// offset reaches 0. At that point every other item's offset is zero or below.
					itemAnimOfs[t] -= 2; 
					if (itemAnimOfs[t] > 0) itemY[t] -= itemAnimOfs[t];
				} // for t
				// are we done yet?
				done = itemAnimOfs[MENU_ITEMS_COUNT - 1] == 0 && logoAnimOfs == 0; 
			} // if forward
			// hiding the menu
			else
			{
				// move the logo up
				if (itemAnimOfs[0] > 0 && logoY > -logoHeight)
				{
					// decrease logo's Y-position
					logoAnimOfs += 2; logoY -= logoAnimOfs; 
				}  // if
				// move every item down
				for (int t = 0; t < MENU_ITEMS_COUNT; t++)
				// as long as the item didn't get out of sight yet
				if (itemY[t] < 160)
				{
					// increase every item 
					if (itemAnimOfs[t] > 0) itemY[t] += itemAnimOfs[t];
					// Items start moving only once their offset turns positive. With starting
					// offsets of -(7-t)*2, item 6 moves first and item 0 last, which staggers the
					// drop.
					itemAnimOfs[t] += 2;
				} // for t
				// are we done yet?
				done = (itemY[0] >= 160) && logoY <= -logoHeight; 
			} // if hiding menu
			// if it's time to render 
			if (frameTimer.isRenderFrame()) 				
				// draw the menu with currently calculated values
				drawMenu();
			// handle end-of-frame
			frameTimer.endFrame(); 
		
		} while (!done); // until we're done yet		
		// restore selected item
		selected = oldselection;
	} // animateMenu 
	
	
	/**
	 * Shows a list of strings with a title string in the center. 
	 * @param title the string title i.e. 'High Scores' 
	 * @param items the items to display
	 */
	private final static void showList(int[] title, int[] items)
	{
		// Example: small lineHeight 8 and font lineHeight 10 give ly 30 and lcount (160-30-6)/10 =
		// 12. A 5-line list is centred by moving ly to 30 + (160-30-50)/2 = 70.
		int[][] textimg = font.loadFrames(items, 116);
		// calculate X for every line of pixels
		int[] lx = new int[textimg.length];
		for (int i = 0; i < textimg.length; i++)
		lx[i] = (128 - font.width(textimg[i])) / 2;
		// calculate y offset, the title starts with the spacing allocated for 
		// back button, goes down the height of the title and one more spacing 
		// from below the title
		int ly = 12 + smallFont.lineHeight + font.lineHeight, 
			lcount = (160 - ly - 6) / font.lineHeight;
		// the number of lines in the list
		int listlines = textimg.length;
		// the X of the title
		int titlex = (128 - smallFont.width(title)) / 2;  
		// items displayed < maximum items shown? 
		if (listlines < lcount) 
			// center list
			ly += (160 - ly - listlines * font.lineHeight) / 2;
		// size of entire list
		int listsize = lcount * font.lineHeight;
		
		int offset = 0; canvas.setActive(false); 
		boolean done = false; 
		frameTimer.start(); 
		do
		{
			frameTimer.beginFrame();
			int keys;
			// No last-key check here, so a held UP or DOWN scrolls one line per frame. offset
			// stays within 0 to listlines - lcount.
			if (((keys = canvas.getKeyStates()) & (GameCanvas.UP_PRESSED)) != 0)
				if (offset > 0) offset--; 
			if ((keys & GameCanvas.DOWN_PRESSED) != 0)
				if (offset + lcount < listlines) offset++;
			if ((keys & (GameCanvas.FIRE_PRESSED | 0x2000)) != 0) done = true; 
			// draw screen if it's draw-time
			if (frameTimer.isRenderFrame()) 
			{
				// draw the background image  
				graphics.setClip(0, 0, 128, 160);
				graphics.drawImage(backgroundImage, 0, 0, 0);
				// draw the title
				smallFont.draw(graphics, titlex, 6, 0, title);  
				// the number of lines to show is either all lines or as many
				// as fit on the screen
				int c = listlines < lcount ? listlines : lcount; 			
				// for each line of pixels 
				for (int i = 0; i < c; i++)
				{
					// display from top
					font.draw(graphics, lx[i + offset], 
							ly + i * (font.lineHeight), 0, 
							textimg[i + offset]);
				}
				// display a scroller on the right if we have more lines
				if (listlines > lcount)
				{																	  
					// draw bar
					int sh = (listsize - bulletHeight); 					
					graphics.setClip(0, 0, 128, 160);
					graphics.setColor(0x4f0016);					
					// draw the bar itself
					graphics.fillRect(118, ly, 4, listsize);  
					// draw the bullet
					int x = 118 + (4 - bulletWidth) / 2,
						y = ly + sh * offset / (listlines - lcount); 
					// The divisor is nonzero because the scroller is drawn only when listlines >
					// lcount. Example: listsize 120 and bullet 4 give sh 116, so offset 3 of 6
					// puts the bullet at ly + 58.
					graphics.drawImage(bulletImage, x, y, 0);
				} // if scroller
				// draw the back button
				canvas.drawLabel(backText, true, 0); 
				//flush graphics
				canvas.flushGraphics(); 
			} // if render frame
			// update end of frame
			frameTimer.endFrame();
		
		} while (!done); 
		// make sure garbage collector runs
		System.gc(); canvas.setActive(false);
		// Restarts the shared frame timer so the menu loop's timing resumes from now.
		frameTimer.start(); 
	} // showList
	
	/**
	 * Shows the about screen.
	 */
	private final static void showAbout()
	{
		// browse to the URL
		boolean success = false; int x = 0, y = 0; 
		// first, try to display the site in the browser 
		try { success = BD.midlet.platformRequest(siteURL); } 
		catch (Throwable ex) { success = false; }
		// if we failed, manually display the URL
		if (!success)
		{
			// now render the URL and the about screen again
			canvas.setActive(false); 
			// get default font
			Font deffont = Font.getDefaultFont();
			// clear screen with background image
			graphics.setClip(0, 0, 128, 160);
			graphics.drawImage(backgroundImage, 0, 0, 0);
			// calculate Y
			y = (160 - ((1 + aboutText.length) * font.lineHeight 
						+ deffont.getHeight())) / 2; 
			// display lines from top to bottom
			for (int l = 0; l < aboutText.length; l++)
			{
				// x for line and display
				x = (128 - font.width(aboutText[l])) / 2;
				// Lines are centred, with room left for one blank line and a URL line in the
				// device's default font.
				font.draw(graphics, x, y, 0, aboutText[l]);
				y += font.lineHeight; 	
			} // for 
			// advance in y for the URL
			y += font.lineHeight;
			// Resets the clip before drawing the URL with the platform font.
			graphics.setClip(0, 0, 128, 160);
			// set color
			graphics.setColor(0xffffff);
			// set default font
			graphics.setFont(deffont);
			// draw the URL as appropriate
			graphics.drawString(siteURL, (128 - deffont.stringWidth(siteURL)) / 2, 
									y, 0);
			// flush graphics
			canvas.flushGraphics(); 	
			// activate canvas
			canvas.setActive(true); canvas.setActive(false); 
			
		} // if display about screen				
	} // showAbout

	/**
	 * Displays the settings screen
	 */
	private final static boolean showSettings()
	{
		// ideal position for aligning menu
		int ofs = 0; boolean exit = false, changed = false; canvas.setActive(false);
		// three items: music, sound and language, each with its current value below
		int itemcount = 3, titlex = (128 - smallFont.width(itemsText[2])) / 2,
			selected = 0, timer = 0, valuex = 0, lastkeys = 0, keys = 0; 
		// one for 'music', one for 'sound', and one for the language
		int[] values = new int[itemcount];
		// create item list 
		int[][] items = new int[itemcount][]; int[][][] images = new int[itemcount][][];
		// the first is the music
		items[0] = settingsMusic; values[0] = BD.cfg[0]; images[0] = settingsMusicImages;
		// the second is the sound
		items[1] = settingsSound; values[1] = BD.cfg[1]; images[1] = settingsSoundImages;
		// the third is the language
		items[2] = settingsLanguage; values[2] = BD.cfg[4]; images[2] = settingsLanguageImages;
		// spacing between lines 
		int spacing = font.lineHeight / 2, blockHeight = font.lineHeight * itemcount * 4,
			ofsY = 6 + smallFont.lineHeight + ((160 - 6 - smallFont.lineHeight) - blockHeight) / 2;  
		// start frame loop
		frameTimer.start(); 	 		
		// Each setting takes 4 lines (title, half-line gap, value, half-line and 2 lines). With
		// lineHeight 10 and small lineHeight 8, the 120-pixel block starts at 6 + 8 + (146 -
		// 120)/2 = 27.
		do
		{
			// signal beginning of the frame
			frameTimer.beginFrame(); 						
			// if keys changed 
			keys = canvas.getKeyStates(); 
			// Acts only when the key state changes, so holding a key does not repeat the step.
			if (keys != lastkeys)
			{
				if ((keys & GameCanvas.UP_PRESSED) != 0)
					if (selected > 0) selected--;
				if ((keys & GameCanvas.DOWN_PRESSED) != 0)
					if (selected < itemcount - 1) selected++;
				// Only FIRE changes a value here. Bit 0x2000 leaves the screen instead of
				// toggling, unlike the other screens.
				if ((keys & GameCanvas.FIRE_PRESSED) != 0)
				{
					// if we're at the language field (last one)
					if (selected == itemcount - 1)
					{
						// Language cycles 0, 1, 2, 0, matching the three settingsLanguageImages.
						// The other two settings toggle between 0 and 1, matching their two
						// images.
						values[selected]++;
						if (values[selected] > 2)
							values[selected] = 0;
					}
					else
					{
						// toggle values when hitting fire
						values[selected] = 1 - values[selected];
						// apply the music setting immediately
						if (selected == 0)
							GameHost.music.playTrack(0, 1, BD.cfg[0] = (byte)values[selected]);
					}
					// Set on any change, even one toggled back, so the caller saves whenever FIRE
					// was used.
					changed = true;
				}
				// the extra key bit 0x2000 leaves the screen
				if ((keys & 0x2000) != 0)
					exit = true; 
				// get last keys
				lastkeys = keys;
			} // if keys != lastkeys
			// advance blink timer
			timer = (timer + 1) % 10; 
			// graphics only if we're supposed to render
			if (frameTimer.isRenderFrame())
			{
				// normal render state and clip and background
				graphics.setClip(0, 0, 128, 160);
				graphics.drawImage(backgroundImage, 0, 0, 0); ofs = ofsY;
				// draw title
				smallFont.draw(graphics, titlex, 6, 0, itemsText[2]);
				// the current line drawn now 				
				for (int i = 0; i < items.length; i++)
				{
					// calculate blinking and highlighting 
					boolean blink = (i == selected && (timer / 5) % 2 == 0); 
					// get X for item text and draw item text
					valuex = (128 - font.width(items[i])) / 2; 
					font.draw(graphics, valuex, ofs, (blink ? 1 : 0), items[i]);
					
					// move down and draw values below
					ofs += font.lineHeight + spacing; 								
					// get X for value image and draw value image 
					valuex = (128 - font.width(images[i][values[i]])) / 2; 
					// The value images are indexed by the stored value. Config bytes 0 and 1 must
					// hold 0 or 1, and byte 4 must hold 0, 1 or 2, or this index is out of range.
					font.draw(graphics, valuex, ofs, blink ? 1 : 0, images[i][values[i]]);
					// move after drawing items 
					ofs += spacing + 2 * font.lineHeight; 
				} // for items.length
				// draw back button
				canvas.drawLabel(backText, true, 0); 
				// flush accumulated graphics
				canvas.flushGraphics(); 
			} // if render frame
			// handle end-of-frame
			frameTimer.endFrame(); 
		
		} while (!exit);
		// first is music
		BD.cfg[0] = (byte)values[0];
		//second is sound
		BD.cfg[1] = (byte)values[1];
		//third is language
		BD.cfg[4] = (byte)values[2];
		// nothing more to do here - stop frame loop and return
		canvas.setActive(false); frameTimer.start();
		// indicate wether or not to save
		return changed;
	} // showSettings
	
	/**
	 * Shows the logo screens, asks whether music should play and shows the
	 * splash screen.
	 */
	private static void showSplash()
	{
		// display logo screens until no more images are found
		int n = 1; Image splash; 
		// Shows /logo1.png, /logo2.png and so on for 3 seconds each. Any exception, including a
		// missing file, ends the sequence.
		do 
		{
			try // get logo screen (logo1.png logo2.png...)
			{						
				// Collects before each load so the previous logo can be freed first.
				System.gc(); splash = Image.createImage("/logo" + n + ".png");
				// clear and draw logo image and increase counter
				graphics.setClip(0, 0, 128, 160);
				graphics.drawImage(backgroundImage, 0, 0, 0);
				graphics.drawImage(splash, (128 - splash.getWidth()) / 2, 
									(160 - splash.getHeight()) / 2, 0);					
				canvas.flushGraphics(); n++; 				
				// couple of seconds
				try { Thread.sleep(3000); } catch (Exception ex) { }
				
			} catch (Exception ex) { splash = null; }
			
		} while (splash != null);
		// ask whether music should be on
		BD.cfg[0] = (byte)chooseOption(backgroundImage, musicText, 
				musicValueImages, BD.cfg[0]);
		// play track according to the value saved
		GameHost.music.playTrack(0, -1, BD.cfg[0]);		
		// The splash image is optional; if loading or drawing fails, it is skipped silently.
		try // get splash screen
		{						
			System.gc(); splash = Image.createImage("/splash.png");
			// clear and draw splash image
			graphics.setClip(0, 0, 128, 160); graphics.setColor(0);
			// Clears to black instead of the background image used for the logos.
			graphics.fillRect(0, 0, 128, 160); graphics.drawImage(splash, 
					(128 - splash.getWidth()) / 2, (160 - splash.getHeight()) / 2, 0);					
			canvas.flushGraphics(); 				
			// couple of seconds
			try { Thread.sleep(3000); } catch (Exception ex) { }
		} catch (Exception ex) { }
		// garbage collect everything taken up by the splash screens
		System.gc();
	} // showSplash
	
	/**
	 * Reveals the background image slice by slice.
	 */
 	private static void revealScreen()
	{
		// number of slices
		int slices = 17;
		// current height of every slice
		int[] blocks = new int[slices]; 		
		// initialize blocks info
		for (int b = 0; b < blocks.length; b++)
			blocks[b] = -b; 
		// 17 slices of 10 pixels cover all 160 rows. Slice b starts at -b, so each slice begins b
		// frames after the first, and the loop ends after 26 updates.
		boolean done = false; frameTimer.start(); 
		do
		{
			frameTimer.beginFrame(); 
			// Stays true only if every slice has already reached 10 pixels.
			done = true; 
			// update all blocks
			for (int b = 0; b < blocks.length; b++)
			{
				// each slice grows up to 10 pixels high
				if (blocks[b] < 10) { blocks[b]++; done = false; /* still something left */ }
			} // for
			if (frameTimer.isRenderFrame())
			{
				// for all slices starting with the first one
				for (int b = 0; b < blocks.length; b++)				
					// if the block contains any visible area
					if (blocks[b] > 0)
					{
						// make sure we're drawing only clipped region
						graphics.setClip(0, b * 10, 128, blocks[b]);
						// draw background image there
						graphics.drawImage(backgroundImage, 0, 0, 0);
					} // if blocks
				// flush accumulated changes
				canvas.flushGraphics(); 						
			} // if frameTimer.isRenderFrame
			// handle end-of-frame
			frameTimer.endFrame();
		
		} while (!done); // full screen at max height 10
		// reset frame loop
		frameTimer.start(); 
	} // revealScreen
		
	/**
	 * Shows the scores in a flying up-down notation. 
	 */
	private final static void showScores()
	{
		// The exit test uses key state only, with no change check, so bits 0x2000 or 0x4000 end
		// the screen as soon as they are held.
		canvas.setActive(false); 		
		int[][] scores = font.loadFrames(scoreText, 116);
		int[][] texts = font.loadFrames(highscoresText, 116);
		// delay before the content starts scrolling
		int timer = 100, scorey = (160 - (scores.length * font.lineHeight)) / 2,
			texty = 160; Image hscimg = GameScreen.loadImage("/gmback.png"); 
		// enter the loop
		int blink = 0; boolean done = false; 
		// initialize frame loop
		frameTimer.start(); 
		do
		{
			// create a new frame cycle
			frameTimer.beginFrame(); 
			// get keys
			int keys = canvas.getKeyStates(); 
			// the extra key bits 0x2000 and 0x4000 leave the screen
			if ((keys & 0x6000) != 0)
			{
				done = true;
			}
			// scroll up after a timer elapses and not earlier 
			if (timer > 0) timer--;
			else { scorey--; texty--; }
			// advance blink timer
			blink = (blink + 1) % 10; 
			// render only if it's time to do so
			if (frameTimer.isRenderFrame())
			{
				graphics.setClip(0, 0, 128, 160);
				// /gmback.png is loaded anew on every call to this screen.
				graphics.drawImage(hscimg, 0, 0, 0);
				// blinking value
				int fp = blink / 5; fp %= 2; 
				// top line - this is where to draw the next string
				int ofs = scorey;
				// draw the scores
				for (int i = 0; i < scores.length; i++)
				{
					// make sure current string is visible anyways
					if (ofs + font.lineHeight > 0)
					font.draw(graphics, (128 - font.width(scores[i])) / 2, ofs, 
							fp, scores[i]);
					// After a 100-frame pause, both blocks rise one pixel per frame, with scores
					// drawn in blinking style fp.
					ofs += font.lineHeight; 
				} // for i
				// status and actual texts below, adds a spacing line between them all
				ofs = texty; 
				for (int i = 0; i < texts.length; i++)
				{
					// make sure current string is visible anyways
					if (ofs < 160 && ofs + font.lineHeight > 0)
					font.draw(graphics, (128 - font.width(texts[i])) / 2, ofs, 
								0, texts[i]);
					// Each entry takes its line plus one spacing line. The screen ends once the
					// position after the last entry is above the top.
					ofs += 2 * font.lineHeight; // line + spacing line
				} // for 				  
				// if the write position scrolled over the screen, we've reached 
				// the end of the scrolling
				if (ofs + font.lineHeight < 0) done = true; 				
				// flush accumulated graphics to screen
				canvas.flushGraphics(); 						
			}
			// end-of-cycle sleep
			frameTimer.endFrame(); 
		} while (!done); // until a key is pressed or the scrolling ends
		// collect garbage
		System.gc(); canvas.setActive(false); 
	} // showScores 
	
	/**
	 * Number of items in the main menu.
	 */
	private final static int MENU_ITEMS_COUNT = 7;

	/**
	 * The logo image of the main menu screen.
	 */
	public static Image logoImage; 
	
	public static Image divideImage; 
	
	public static int divideHeight, divideX;
	
	public static Image bulletImage; 
	
	public static int bulletWidth, bulletHeight; 
	
	/**
	 * The font used to display menu items.
	 */
	public static BitmapFont smallFont; 
	
	public static Graphics graphics; 
	
	public static GameHost canvas; 
	
	/**
	 * The frame loop used during menu. 
	 */
	public static FrameLoop frameTimer;

	/**
	 * The background image used.
	 */
	public static Image backgroundImage; 
	
	/**
	 * The game's regular font.
	 */
	public static BitmapFont font; 
			
	/**
	 * Current logo offset and menu offset so it morphs and animates 
	 * instead of just appearing from top.
	 */
	public static int logoAnimOfs, logoY, logoX, itemY[], itemX[], itemAnimOfs[], 
		itemmin, itemspan, logoHeight; 
	/**
	 * Items - i.e. Continue, New Game (depends on success loading the continue
	 * game, may cause the first item to be merged with the second and all 
	 * items up from that lowered by one). 
	 */
	public static int[][] itemsText, aboutText; 
	/**
	 * Are the items for every item at the same index enabled?
	 */
	public static boolean[] itemEnabled;
	
	/**
	 * Widths of every menu item and the menu's text resources.
	 */
	public static int[] itemsWidth, highscoresText, helpText, settingsSound, 
		exitText, backText, aboutScreenText, newGameText, optionsText, scoreText, 
		settingsLanguage, settingsMusic, musicText; 
	
	/**
	 * Menu items settings values
	 */
	public static int[][] yesnoValues, settingsSoundImages, settingsMusicImages, optionsValueImages, 
		musicValueImages, settingsLanguageImages; 
	
	/**
	 * Is the 'continue' option available or not?
	 */
	public static boolean saveGameExists; 
	
	/**
	 * The URL retrieved from the jad.
	 */
	public static String siteURL; 
	
	/**
	 * The selected item id and a flag to show splash screen or not.
	 */
	public static int selected; public static boolean introShown = false; 

} // class MenuScreen
