/*
 * Shows the game-over panel, reusing the pause screen's slide, drawing and hit-testing. reset puts
 * the panel off the right edge with PLAY AGAIN chosen, each tick slides it in, and render draws it
 * with the score and highest score above. Keys -1 and -2 switch rows and -5 takes the chosen one.
 * A tap takes the row under it, and a tap outside gives -1, which select ignores.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * The game-over screen: the score and highest score, PLAY AGAIN and MENU.
 */
public final class OverScreen {

    private GameCanvas game;
    private int panelX;
    private int choice;
    private static String[] labels = {"PLAY AGAIN", "MENU"};

    public OverScreen(GameCanvas canvas) {
        this.game = canvas;
    }

    public final void reset() {
        choice = 0;
        panelX = GameConfig.screenWidth;
    }

    public final void tick() {
        panelX = GameScreen.slide(panelX);
    }

    public final void render(Graphics g) {
        game.pauseScreen.drawPanel(g, panelX, labels, choice);
        g.setColor(255, 255, 255);
        String scoreLine = "Score: " + ScoreBoard.score;
        String highestLine = "Highest Score: " + ScoreBoard.highestScore;
        // The two score lines end at the panel's top, a third down the screen, two font heights
        // below y.
        int y = GameConfig.screenHeight / 3 - 2 * GameConfig.font.getHeight();
        g.drawString(scoreLine, (GameConfig.screenWidth - GameConfig.font.stringWidth(scoreLine)) / 2, y, Graphics.TOP | Graphics.LEFT);
        g.drawString(highestLine, (GameConfig.screenWidth - GameConfig.font.stringWidth(highestLine)) / 2, y + GameConfig.font.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    public final void handleKey(int key) {
        if (key == -1 || key == -2) {
            // With two rows, 1 - choice moves between 0 and 1 in either direction.
            choice = 1 - choice;
        } else if (key == -5) {
            select(choice);
        }
    }

    public final void handlePointer(int x, int y) {
        select(GameScreen.choiceAt(x, y, panelX, labels.length));
    }

    private void select(int item) {
        if (item == 0) {
            // Through the loading screen, as the menu's PLAY: a new round at score 0.
            game.midlet.openScreen(GameConfig.SCREEN_GAME, GameCanvas.statePlay);
        } else if (item == 1) {
            game.pauseScreen.quitToMenu();
        }
    }
}
