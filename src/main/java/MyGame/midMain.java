/*
 * Owns the menu, game and level canvases, the sound player and the ad and audio helpers, and
 * switches which one the display shows. startApp creates only the audio controller.
 * constructorMainApp builds the rest, so it must run before startMainApp, openScreen or
 * showFullScreenAd. screenId links the two paths: openScreen stores it, and showFullScreenAd later
 * maps it to currentScreen before playing audio.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;
import unnamed.AudioController;
import unnamed.Lifecycle;

public class midMain extends MIDlet implements Lifecycle
{
	MenuCanvas menuScreen;
	GameCanvas gameCanvas;
	private LevelCanvas levelScreen;
	
	public SoundPlayer sound;
	
	private AdManager adManager;
	private AudioController audioController;
	
	private String adManagerAppId = "YOUR_APP_ID_A";
	private String audioControllerAppId = "YOUR_APP_ID_B";
	
	private String facebookUrl = "https://www.publisher.example/pages/app";
	
	private Displayable currentScreen;
	
	private int screenId = 0;
	
	public midMain()
	{
	}
	
	public void startApp() 
	{
		audioController = new AudioController(this, audioControllerAppId);
	}

	public void pauseApp() 
	{
	}

	public void destroyApp(boolean unconditional) 
	{	
		menuScreen = null;
		notifyDestroyed(); 
	}
	
	/**
	 * Any IOException from a constructor here skips the later lines, leaving those fields null.
	 */
	public void constructorMainApp()
	{
		try 
		{
			menuScreen = new MenuCanvas(this);
			
			// Recalculate margin
			GameConfig.margin = (int) (GameConfig.screenHeight * 0.1);
			GameConfig.init();
			
			gameCanvas = new GameCanvas(this);
			adManager = new AdManager(this, adManagerAppId);
			
			sound = new SoundPlayer(this);
			levelScreen = new LevelCanvas(this);
			
			new Navigator(menuScreen, gameCanvas, levelScreen);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	public void startMainApp() 
	{
		openScreen(screenId, -1);
	}
	
	public void resumeMainApp()
	{
		// currentScreen stays null until showFullScreenAd() has run with a known screen id.
		audioController.resume(currentScreen);
	}
	
	public void showAdvertisement()
	{
		// With no ready ad, the link is opened through the platform instead. Failures are
		// swallowed, so the caller just continues.
		if(AdManager.ready != null)
		{
			adManager.show();
			return;
		}
		
		try
		{
			platformRequest(facebookUrl);
		}
		catch(Exception e)
		{
			return;
		}
	}
	
	/**
	 * This always shows the level screen; id is only stored for showFullScreenAd() to pick
	 * currentScreen later.
	 */
	public void openScreen(int id, int typ)
	{
		this.screenId = id;
		GameConfig.screenKind = GameConfig.SCREEN_LEVEL;
		LevelCanvas.displayType = typ;
		LevelCanvas.screenId = screenId;
		// The offset ends as screenWidth / 4, e.g. 60 for width 240. The earlier 10 is overwritten
		// once the other steps run.
		levelScreen.offset = 10;
		// The level screen ticks at 100 ms, slower than the 60 ms startPlay sets for play.
		GameConfig.frameDelay = 100;
		Display.getDisplay(this).setCurrent(levelScreen);
		menuScreen.releaseImages();
		gameCanvas.resetPlay();
		levelScreen.offset = GameConfig.screenWidth / 4;
	}

	/**
	 * Ids other than 0, SCREEN_GAME and SCREEN_LEVEL keep the old currentScreen, but the ad is
	 * still shown.
	 */
	public void showFullScreenAd() 
	{	
		if (GameConfig.orientationOk) 
		{
			// Ids are checked only while orientation is correct. Otherwise neither currentScreen
			// nor audio is touched.
			if (screenId == 0) 
			{
				currentScreen = menuScreen;
			} 
			else if (screenId == GameConfig.SCREEN_GAME) 
			{
				currentScreen = gameCanvas;
			} 
			else if (screenId == GameConfig.SCREEN_LEVEL) 
			{
				currentScreen = levelScreen;
			}

			audioController.play();
		}
	}

	public void beginApp() {}

	public void exitApp() 
	{
		audioController.stop();
	}
}
