/*
 * Loads four ball images, wraps each in a one-frame Sprite and draws one ball at a time, falling
 * down the middle of the screen by 10 px per update. The ball shown is order[0] of a shuffled
 * order, and that entry is copied into GameCanvas.ballColour. When the static needsShuffle flag is
 * set, update picks a new order and restarts the ball above the top edge. loadImages must run
 * before reset, paint or update, which read images and sprites.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*
 *  Holds the ball sprites and moves the current ball down the screen.
 */
public final class BallSet {
    private int posX;
    public int posY;
    private int[] baseOrder = new int[4];
    private int[] order = new int[4];
    private int imageCount = 4;
    private int spriteCount = 4;
    private Image[] images = new Image[imageCount];
    Sprite[] sprites = new Sprite[spriteCount];
    public static boolean needsShuffle = false;
    BallSet(GameCanvas canvas) {
    }
    public final void loadImages() {
        for (int i = 0; i < spriteCount; i++) {
            try {
                System.out.println("in try block");
                if (GameConfig.screenHeight < GameConfig.screenWidth) {
                    // Size follows the shorter side: landscape height 240 gives (int)(240 *
                    // 0.0735...) = 17 px, and portrait width 240 gives 24 px.
                    images[i] = GameConfig.scaleImage(Image.createImage("/page3/play/ball" + i + ".png"),
                            (int) (GameConfig.screenHeight * 0.07352941176470588), (int) (GameConfig.screenHeight * 0.07352941176470588));
                } else {
                    images[i] = GameConfig.scaleImage(Image.createImage("/page3/play/ball" + i + ".png"),
                            (int) (0.1 * GameConfig.screenWidth), (int) (0.1 * GameConfig.screenWidth));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            sprites[i] = new Sprite(images[i], images[i].getWidth(), images[i].getHeight());
            sprites[i].setFrame(0);
        }
    }

    public final void reset() {
        // Centres the ball horizontally, e.g. (240 / 2) - 24 / 2 = 108.
        posX = (GameConfig.screenWidth / 2) - images[0].getWidth() / 2;
        posY = 0;
        order = GameConfig.shuffle(baseOrder, 0, 4);
        GameCanvas.ballColour = order[0];
        needsShuffle = false;
    }

    public final void paint(Graphics g) {
        sprites[order[0]].setPosition(posX, posY);
        sprites[order[0]].paint(g);
    }

    public final void update() {
        posY += 10;
        if (needsShuffle) {
            order = GameConfig.shuffle(order, 0, 4);
            GameCanvas.ballColour = order[0];
            // Placing the top at minus the sprite height hides the new ball just above the screen,
            // overriding the 10 px step made first.
            posY = -sprites[0].getHeight();
            if (GameCanvas.boxColour == GameCanvas.ballColour) {
                System.out.println("same");
            }
            needsShuffle = false;
        }
    }
}
