/*
 * Runs the game loop on a thread that the constructor starts. Each pass ticks the game canvas, the
 * loading screen or the menu, then sleeps, so a screen's tick rate is set by its delay.
 */
package MyGame;

/**
 * The game loop: ticks the screen that GameConfig.screenKind names, for as long as the MIDlet runs.
 */
public final class Navigator implements Runnable {

    private MenuCanvas menuScreen;
    private GameCanvas gameCanvas;
    private LevelCanvas levelScreen;

    public Navigator(MenuCanvas menuScreen, GameCanvas gameCanvas, LevelCanvas levelScreen) {
        this.menuScreen = menuScreen;
        this.gameCanvas = gameCanvas;
        this.levelScreen = levelScreen;
        new Thread(this).start();
    }

    public final void run() {
        while (true) {
            try {
                if (GameConfig.screenKind == GameConfig.SCREEN_GAME) {
                    gameCanvas.gameTick();
                    Thread.sleep(GameConfig.frameDelay);
                } else if (GameConfig.screenKind == GameConfig.SCREEN_LEVEL) {
                    levelScreen.tick();
                    Thread.sleep(GameConfig.frameDelay);
                } else {
                    menuScreen.tick();
                    Thread.sleep(GameConfig.fadeDelay);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
