package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * Moves the ball and judges its landing on the box.
 */
public final class ScoreBoard {

    public static int score;
    public static int highestScore;
    private GameCanvas game;

    public ScoreBoard(GameCanvas canvas) {
        this.game = canvas;
    }

    public final void reset() {
        score = 0;
    }

    public final void load() {
        game.playScreen.ballSet.loadImages();
    }

    /**
     * When the ball's bottom reaches the box's top, the box's colour on top must be the ball's:
     * then the score goes up and a new ball falls, else the round ends.
     */
    public final void performAction() {
        BallSet ballSet = game.playScreen.ballSet;
        BlockRow blockRow = game.playScreen.blockRow;
        ballSet.update();
        if (ballSet.posY + ballSet.sprites[0].getHeight() >= blockRow.y) {
            GameCanvas.boxColour = blockRow.index;
            if (GameCanvas.boxColour == GameCanvas.ballColour) {
                score++;
                if (score > highestScore) {
                    highestScore = score;
                }
                BallSet.needsShuffle = true;
            } else {
                GameCanvas.inputEnabled = false;
            }
        }
    }

    /**
     * A frame round the two score lines.
     */
    public final void render(Graphics g) {
        int width = GameConfig.scoreFont.stringWidth("Highest Score:" + highestScore);
        g.setColor(255, 255, 255);
        g.drawRect(GameConfig.screenWidth / 2 - GameConfig.scoreFont.stringWidth("Highest Score:") / 2 - 2, GameConfig.topMargin - 1,
                width + 4, 2 * GameConfig.scoreFont.getHeight() + 2);
    }
}
