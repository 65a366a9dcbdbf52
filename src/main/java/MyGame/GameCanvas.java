/*
 * Runs the game display as a three-state machine (play, pause, over) and routes painting, key and
 * pointer input and the per-frame tick to the play, pause and over screens for the current state.
 * Pause and over are drawn on top of the play screen. Shared static fields carry state between
 * classes: currentState, inputEnabled and the box and ball colours. While orientationOk is false,
 * painting shows a rotate message instead, and input and tick logic are skipped. startPlay expects
 * loadAssets to have filled the play screen's images first.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameCanvas extends Canvas
{
	/**
	 * currentState starts at 0, which matches no state, so until startPlay runs, paint only clears
	 * to black and input is ignored.
	 */
	public static int statePlay = 1, statePause = 2, stateOver = 3, currentState;
	public midMain midlet;
	
	public GameScreen2 playScreen;
	public GameScreen pauseScreen;
	private OverScreen overScreen;
	
	/**
	 * While true, taps can reach the pause icon and gameTick runs the score board. When false,
	 * gameTick counts phase up to the over screen.
	 */
	public static boolean inputEnabled = true;
	public static int boxColour, ballColour;
	
	public GameCanvas(midMain midlet)
	{
		this.midlet = midlet;
		
		setFullScreenMode(true);
		
		playScreen = new GameScreen2(this);
		pauseScreen = new GameScreen(this);
		overScreen = new OverScreen(this);
		
		getWidth();
		getHeight();
	}
	
	protected final void sizeChanged(int newWidth, int newHeight)
	{
		// A match on either side counts as correct orientation. A wrong orientation pauses a
		// running game.
		if (newWidth == GameConfig.screenWidth || newHeight == GameConfig.screenHeight) 
		{
			GameConfig.orientationOk = true;
		} 
		else 
		{
			GameConfig.orientationOk = false;
			
			if (currentState == statePlay) 
			{
				playScreen.pauseGame();
			}
		}
	}
	
	/**
	 * Landscape sizes come from the height and portrait sizes from the width. Width 240 gives 50
	 * px arrows, 65 px boxes and a 200 px game-over image; height 240 gives 37, 48 and 150.
	 */
	public final void loadAssets()
	{
		try 
		{
			// Every image below is stored on the play screen or its block row, so pointerReleased
			// and rendering read them from there.
			GameScreen2 screen = this.playScreen;
			// Images are scaled to the shorter side of the screen
			try
			{
				// The pause icon is a square the size of margin, which midMain sets to a tenth of
				// the screen height, e.g. 32 px for height 320.
				screen.cornerImage = GameConfig.scaleImage(Image.createImage("/page3/play/pause.png"),
						GameConfig.margin, GameConfig.margin);
				screen.backgroundImage = GameConfig.scaleImage(Image.createImage("/page3/play/bg.png"),
						GameConfig.screenWidth, GameConfig.screenHeight);
				if (GameConfig.screenHeight < GameConfig.screenWidth)
				{
					screen.rightButtonImage = GameConfig.scaleImage(Image.createImage("/page3/play/ARROW2.png"),
							(int) (GameConfig.screenHeight * 0.15625), (int) (GameConfig.screenHeight * 0.15625));
				}
				else
				{
					screen.rightButtonImage = GameConfig.scaleImage(Image.createImage("/page3/play/ARROW2.png"),
							(int) (GameConfig.screenWidth * 0.20833333333333337),
							(int) (GameConfig.screenWidth * 0.20833333333333337));
				}
				if (GameConfig.screenHeight < GameConfig.screenWidth)
				{
					screen.leftButtonImage = GameConfig.scaleImage(Image.createImage("/page3/play/ARROW.png"),
							(int) (GameConfig.screenHeight * 0.15625), (int) (GameConfig.screenHeight * 0.15625));
				}
				else
				{
					screen.leftButtonImage = GameConfig.scaleImage(Image.createImage("/page3/play/ARROW.png"),
							(int) (GameConfig.screenWidth * 0.20833333333333337),
							(int) (GameConfig.screenWidth * 0.20833333333333337));
				}
				if (GameConfig.screenHeight < GameConfig.screenWidth)
				{
					screen.gameOverImage = GameConfig.scaleImage(Image.createImage("/page3/play/gameovr.png"),
							(int) (GameConfig.screenHeight * 0.625), (int) (GameConfig.screenHeight * 0.625));
				}
				else
				{
					screen.gameOverImage = GameConfig.scaleImage(Image.createImage("/page3/play/gameovr.png"),
							(int) (GameConfig.screenWidth * 0.8333333333333334),
							(int) (GameConfig.screenWidth * 0.8333333333333334));
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Runs even if an image above failed, since that IOException is caught inside the
			// inner block.
			screen.scoreBoard.load();
			BlockRow row = screen.blockRow;
			try
			{
				// An IOException on one box ends this loop, so later box slots are not loaded.
				for (int i = 0; i < row.count; i++)
				{
					if (GameConfig.screenHeight < GameConfig.screenWidth)
					{
						row.images[i] = GameConfig.scaleImage(Image.createImage("/page3/play/box" + i + ".png"),
								(int) (GameConfig.screenHeight * 0.203125), (int) (GameConfig.screenHeight * 0.203125));
					}
					else
					{
						row.images[i] = GameConfig.scaleImage(Image.createImage("/page3/play/box" + i + ".png"),
								(int) (GameConfig.screenWidth * 0.27083333333333337),
								(int) (GameConfig.screenWidth * 0.27083333333333337));
					}
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// A box image that failed leaves a null slot, so Sprite throws here. The outer catch
			// then skips the remaining sprites and pauseScreen.load().
			for (int i = 0; i < row.count; i++)
			{
				row.sprites[i] = new Sprite(row.images[i], row.images[i].getWidth(), row.images[i].getHeight());
			}
			// Reached only if every block sprite was built.
			pauseScreen.load();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Drops the corner image and the first block sprite. pointerReleased in play reads
	 * cornerImage, so loadAssets must run again before play resumes.
	 */
	public final void resetPlay()
	{
		playScreen.cornerImage = null;
		playScreen.blockRow.sprites[0] = null;
		pauseScreen.reset();
	}
	
	/**
	 * Input is re-enabled and all three screens reset before the state becomes play, so the first
	 * tick starts from a fresh round.
	 */
	public final void startPlay()
	{
		GameConfig.screenKind = GameConfig.SCREEN_GAME;
		inputEnabled = true;
		playScreen.reset();
		pauseScreen.start();
		overScreen.reset();
		currentState = statePlay;
		// This delay also sets the game-over wait in gameTick: 2000 / 60 = 33 ticks.
		GameConfig.frameDelay = 60;
		Display.getDisplay(midlet).setCurrent(this);
	}
	
	protected final void paint(Graphics g)
	{
		if (GameConfig.orientationOk) 
		{
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
			if (currentState == statePlay) 
			{
				playScreen.render(g);
			} 
			else if (currentState == statePause) 
			{
				playScreen.render(g);
				pauseScreen.render(g);
			} 
			else if (currentState == stateOver) 
			{
				playScreen.render(g);
				overScreen.render(g);
			}
		} 
		else 
		{
			g.setColor(0x000000);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0xFFFFFF);
			g.setFont(GameConfig.font);
			// The rotate message is centred with the stored sizes swapped: x uses screenHeight and
			// y uses screenWidth. For example, height 240 and text width 160 give x = 40.
			g.drawString("PLEASE CHANGE ROTATION",
					(GameConfig.screenHeight - GameConfig.font
							.stringWidth("PLEASE CHANGE ROTATION")) / 2,
					(GameConfig.screenWidth - GameConfig.font.getHeight()) / 2, 0);
		}
	}
	
	protected final void keyPressed(int keyCode)
	{
		if (GameConfig.orientationOk) 
		{
			if (currentState == statePlay) 
			{
				playScreen.handleKey(keyCode);
			} 
			else if (currentState == statePause) 
			{
				pauseScreen.handleKey(keyCode);
			} 
			else if (currentState == stateOver) 
			{
				overScreen.handleKey(keyCode);
			}
		}
	}
	
	protected final void keyReleased(int keyCode)
	{
				
	}
	
	/**
	 * Presses matter only in play. Pause and over react on release instead.
	 */
	protected final void pointerPressed(int x, int y)
	{
		if (GameConfig.orientationOk) 
		{
			if (currentState == statePlay) 
			{
				playScreen.handlePointer(x, y);
			} 
		}
	}
	
	protected final void pointerReleased(int x, int y)
	{
		if (GameConfig.orientationOk) 
		{
			if (currentState == statePlay) 
			{
				// Pause icon in the top right corner, below the margin
				if (x > GameConfig.screenWidth - playScreen.cornerImage.getWidth() && x < GameConfig.screenWidth
						&& y > GameConfig.margin && y < GameConfig.margin + playScreen.cornerImage.getHeight()
						&& inputEnabled) 
				{
					// pauseGame is not called here. The play screen stays underneath and is still
					// rendered in the pause state.
					currentState = statePause;
					midlet.sound.play(1);
					midlet.showFullScreenAd();
				} 
				else if (y > GameConfig.screenHeight - GameConfig.adFallbackImage.getHeight()
						|| y < GameConfig.adFallbackImage.getHeight()) 
				{
					midlet.showAdvertisement();
					playScreen.pauseGame();
				}
			} 
			else if (currentState == statePause) 
			{
				pauseScreen.handlePointer(x, y);
			}
			else if (currentState == stateOver) 
			{
				overScreen.handlePointer(x, y);
			}
		}
	}
	
	public final void pointerDragged(int i, int j)
	{
		
	}
	
	protected final void hideNotify() 
	{
		super.hideNotify();
		
		// Losing focus in play makes the same state switch and sound as the pause icon, but does
		// not call showFullScreenAd().
		if (currentState == statePlay) 
		{
			currentState = statePause;
			midlet.sound.play(1);
		}
	}
	
	protected final void showNotify() 
	{
		super.showNotify();
	}

	public final void gameTick() 
	{
		if (GameConfig.orientationOk) 
		{
			if (currentState == statePlay) 
			{
				// A paused play screen freezes both the score board and the game-over countdown.
				if (!playScreen.paused) 
				{
					if (inputEnabled) 
					{
						playScreen.scoreBoard.performAction();
					}
					else
	                {
	                    // Wait about two seconds before switching to the over screen
	                    int i = 2000 / GameConfig.frameDelay;
	                    // phase climbs 0..33 at a 60 ms delay, so the switch comes on the 34th
	                    // tick, about 2 s.
	                    if(playScreen.phase >= i)
	                    {
	                        playScreen.phase = 0;
	                        currentState = stateOver;
	                        midlet.showFullScreenAd();
	                    } else
	                    {
	                        playScreen.phase++;
	                    }
	                }
				}
			} 
			else if (currentState == statePause) 
			{
				pauseScreen.tick();
			} 
			else if (currentState == stateOver) 
			{
				overScreen.tick();
			}
		}
		// Runs on every tick, even with the wrong orientation, so the rotate message keeps being
		// drawn. serviceRepaints waits for paint to finish before the tick returns.
		repaint();
		serviceRepaints();
	}
}
