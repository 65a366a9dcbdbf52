package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The pause screen: a panel slides in over the frozen round with RESUME and MENU.
 */
public final class GameScreen {

    private GameCanvas game;
    private Image panelImage;
    private int panelX;
    private int choice;
    private static String[] labels = {"RESUME", "MENU"};

    public GameScreen(GameCanvas canvas) {
        this.game = canvas;
    }

    public final void load() {
        try {
            panelImage = GameConfig.scaleImage(Image.createImage("/page3/play/panel.png"),
                    GameConfig.screenWidth * 2 / 3, GameConfig.screenHeight / 3);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void reset() {
        panelImage = null;
    }

    /**
     * Puts the choice on RESUME, with the panel off the right edge.
     */
    public final void start() {
        choice = 0;
        panelX = GameConfig.screenWidth;
    }

    public final void tick() {
        panelX = slide(panelX);
    }

    public final void render(Graphics g) {
        drawPanel(g, panelX, labels, choice);
    }

    public final void handleKey(int key) {
        if (key == -1 || key == -2) {
            choice = 1 - choice;
        } else if (key == -5) {
            select(choice);
        }
    }

    public final void handlePointer(int x, int y) {
        select(choiceAt(x, y, panelX, labels.length));
    }

    private void select(int item) {
        if (item == 0) {
            start();
            GameCanvas.currentState = GameCanvas.statePlay;
            game.midlet.sound.playClip(1);
        } else if (item == 1) {
            quitToMenu();
        }
    }

    /**
     * MENU, on this screen and the game-over screen: music off, back to the menu.
     */
    final void quitToMenu() {
        game.midlet.sound.stopClip(1);
        game.midlet.openScreen(0, 0);
    }

    /**
     * Moves a panel left a tenth of the width a tick until it is centred.
     */
    static int slide(int x) {
        int target = GameConfig.screenWidth / 6;
        if (x > target) {
            x = Math.max(target, x - GameConfig.screenWidth / 10);
        }
        return x;
    }

    /**
     * Draws the panel at x, a third down the screen, with one row per label; the chosen one is
     * yellow.
     */
    final void drawPanel(Graphics g, int x, String[] items, int chosen) {
        int top = GameConfig.screenHeight / 3;
        int rowHeight = GameConfig.screenHeight / 3 / items.length;
        if (panelImage != null) {
            g.drawImage(panelImage, x, top, Graphics.TOP | Graphics.LEFT);
        }
        g.setFont(GameConfig.font);
        for (int i = 0; i < items.length; i++) {
            if (i == chosen) {
                g.setColor(255, 255, 0);
            } else {
                g.setColor(255, 255, 255);
            }
            g.drawString(items[i], x + (GameConfig.screenWidth / 3 - GameConfig.font.stringWidth(items[i]) / 2),
                    top + i * rowHeight + (rowHeight - GameConfig.font.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * The row of a panel at panelX that holds the point, or -1.
     */
    static int choiceAt(int x, int y, int panelX, int rows) {
        int top = GameConfig.screenHeight / 3;
        if (x > panelX && x < panelX + GameConfig.screenWidth * 2 / 3 && y > top && y < top + GameConfig.screenHeight / 3) {
            return (y - top) * rows / (GameConfig.screenHeight / 3);
        }
        return -1;
    }
}
