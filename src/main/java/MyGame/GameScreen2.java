/*
 * Runs the in-game screen. reset() places the block row and starts the music, and drawGame()
 * layers the background, block row, scores, balls, on-screen buttons and two ad banners. Key and
 * pointer handlers either advance the block row or open ads. The input and drawing code share one
 * buttonState value from 1 to 3: 2 means play, while 1 and 3 select the top or bottom banner,
 * pause the game and stop music clip 1. Input is ignored while GameCanvas.inputEnabled is false,
 * except for a tap in the bottom-right corner.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class GameScreen2 {

    BallSet ballSet;
    public GameCanvas game;
    public ScoreBoard scoreBoard;
    public int phase;
    public boolean paused;
    public Image cornerImage;

    public Image gameOverImage;

    public Image backgroundImage;
    public Image rightButtonImage;
    public Image leftButtonImage;

    /**
     * 2 is normal play, and 1 and 3 select the top and bottom banner; it stays 0 until reset()
     * sets it to 2.
     */
    private int buttonState = 0;
    /**
     * Upper end of the 1..3 cycle that handleKey steps through.
     */
    private int lastButton = 3;

    BlockRow blockRow;

    public GameScreen2(GameCanvas canvas) {
        this.game = canvas;
        scoreBoard = new ScoreBoard(canvas);
        ballSet = new BallSet(canvas);
        blockRow = new BlockRow(canvas);
    }

    /**
     * Steps buttonState by step, wrapping to max when it is at min, then syncs paused and music
     * clip 1 to it. From 2, key -1 (min 1, max 3, step -1) gives 1, then 3, then 2; key -2 runs
     * the other way, 2 → 3 → 1 → 2.
     */
    private void cycleState(int min, int max, int step) {
        if (buttonState == min) {
            buttonState = max;
        } else {
            buttonState += step;
        }
        if (buttonState != 2) {
            paused = true;
            game.midlet.sound.stopClip(1);
        } else {
            paused = false;
            game.midlet.sound.playClip(1);
        }
    }

    public final void reset() {
        ballSet.reset();
        // Centres the block row horizontally and puts it two thirds of the way down, the same
        // height as the on-screen buttons.
        blockRow.x = GameConfig.screenWidth / 2 - blockRow.sprites[0].getWidth() / 2;
        blockRow.y = GameConfig.screenHeight - GameConfig.screenHeight / 3;
        blockRow.index = 0;
        phase = 0;
        paused = false;
        buttonState = 2;
        scoreBoard.reset();
        game.midlet.sound.playClip(1);
    }

    public final void render(Graphics g) {
        if (GameCanvas.inputEnabled) {
            drawGame(g);
        } else {
            drawGame(g);
            // While input is disabled the game-over image covers the finished game frame.
            g.drawImage(gameOverImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    private void drawGame(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // The corner image is right-aligned at the top margin; handlePointer ignores taps in that
        // same rectangle while input is enabled.
        g.drawImage(cornerImage, GameConfig.screenWidth, GameConfig.topMargin, Graphics.TOP | Graphics.RIGHT);
        blockRow.paint(g);
        // Each line is shifted left by half the label's width only, so the label is centred and
        // the number runs on to its right.
        g.drawString("Score:" + ScoreBoard.score, GameConfig.screenWidth / 2 - GameConfig.scoreFont.stringWidth("Score:") / 2, GameConfig.topMargin, Graphics.TOP | Graphics.LEFT);
        g.drawString("Highest Score:" + ScoreBoard.highestScore, GameConfig.screenWidth / 2 - GameConfig.scoreFont.stringWidth("Highest Score:") / 2, GameConfig.topMargin + GameConfig.scoreFont.getHeight(), Graphics.TOP | Graphics.LEFT);
        ballSet.paint(g);
        g.drawImage(rightButtonImage, GameConfig.screenWidth - GameConfig.screenWidth / 3, GameConfig.screenHeight - GameConfig.screenHeight / 3, Graphics.TOP | Graphics.LEFT);
        g.drawImage(leftButtonImage, GameConfig.screenWidth / 7, GameConfig.screenHeight - GameConfig.screenHeight / 3, Graphics.TOP | Graphics.LEFT);
        // A blue frame marks the banner that buttonState selects: top for 1, bottom for 3. It
        // starts 5 px left of the banner and is 20 px wider. The banner is then drawn at both
        // bottom and top centre, using the fallback image when no banner has loaded.
        if (AdManager.bannerImage != null) {
            if (buttonState == 1) {
                g.setColor(0, 0, 255);
                g.fillRect(GameConfig.screenWidth / 2 - AdManager.bannerImage.getWidth() / 2 - 5, 0, AdManager.bannerImage.getWidth() + 20, AdManager.bannerImage.getHeight() + 5);
            } else if (buttonState == 3) {
                g.setColor(0, 0, 255);
                g.fillRect(GameConfig.screenWidth / 2 - AdManager.bannerImage.getWidth() / 2 - 5, GameConfig.screenHeight - AdManager.bannerImage.getHeight() - 5, AdManager.bannerImage.getWidth() + 20, AdManager.bannerImage.getHeight() + 20);
            }
            g.drawImage(AdManager.bannerImage, GameConfig.screenWidth / 2, GameConfig.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawImage(AdManager.bannerImage, GameConfig.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        } else {
            if (buttonState == 1) {
                g.setColor(0, 0, 255);
                g.fillRect(GameConfig.screenWidth / 2 - GameConfig.adFallbackImage.getWidth() / 2 - 5, 0, GameConfig.adFallbackImage.getWidth() + 20, GameConfig.adFallbackImage.getHeight() + 5);
            } else if (buttonState == 3) {
                g.setColor(0, 0, 255);
                g.fillRect(GameConfig.screenWidth / 2 - GameConfig.adFallbackImage.getWidth() / 2 - 5, GameConfig.screenHeight - GameConfig.adFallbackImage.getHeight() - 5, GameConfig.adFallbackImage.getWidth() + 20, GameConfig.adFallbackImage.getHeight() + 20);
            }
            g.drawImage(GameConfig.adFallbackImage, GameConfig.screenWidth / 2, GameConfig.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawImage(GameConfig.adFallbackImage, GameConfig.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        }
        scoreBoard.render(g);
    }

    /**
     * Acts only while input is enabled. -1 and -2 cycle buttonState, -5 runs the current action,
     * -7 pauses, and the other listed codes do nothing.
     */
    public final void handleKey(int key) {
        if (GameCanvas.inputEnabled) {
            switch (key) {
                case -1:
                    cycleState(1, lastButton, -1);
                    break;
                case -2:
                    cycleState(lastButton, 1, 1);
                    break;
                case -3:
                    break;
                case -4:
                    break;
                case -5:
                    performAction();
                    break;
                case -6:
                    return;
                case -7:
                    this.pauseGame();
                    return;
            }
        }
    }

    /**
     * In the play state the action advances the block row; with a banner selected it opens the
     * advertisement instead.
     */
    private void performAction() {
        if (buttonState != 1 && buttonState != 3) {
            blockRow.advance();
        } else {
            game.midlet.showAdvertisement();
        }
    }

    public final void handlePointer(int x, int y) {
        if ((x <= GameConfig.screenWidth - cornerImage.getWidth() || x >= GameConfig.screenWidth || y <= GameConfig.topMargin || y >= GameConfig.topMargin + cornerImage.getHeight()) || GameCanvas.inputEnabled == false) {
            // A corner-image-sized area at the bottom-right runs the same action as key -5, even
            // while input is disabled.
            if (x > GameConfig.screenWidth - cornerImage.getWidth() && x < GameConfig.screenWidth && y > GameConfig.screenHeight - cornerImage.getHeight()) {
                performAction();
            } else {
                if (GameCanvas.inputEnabled == true) {
                    // Any other tap advances the block row and plays clip 4 only if it falls
                    // strictly inside the screen width and in the band below the corner image and
                    // above the bottom margin.
                    if (x > 0 && x < GameConfig.screenWidth) {
                        if (y > GameConfig.topMargin + cornerImage.getHeight() && y < GameConfig.screenHeight - GameConfig.topMargin) {
                            blockRow.advance();
                            game.midlet.sound.playClip(4);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached from key -7. It switches the shared canvas state to pause before the full-screen ad
     * appears.
     */
    public final void pauseGame() {
        // Stops the game music before calling showFullScreenAd.
        GameCanvas.currentState = GameCanvas.statePause;
        game.midlet.sound.stopClip(1);
        game.midlet.showFullScreenAd();
    }
}
