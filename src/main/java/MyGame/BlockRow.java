package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The box: one image per quarter turn; turn i has colour i on top.
 */
public final class BlockRow {

    public int count = 4;
    public Image[] images = new Image[count];
    public Sprite[] sprites = new Sprite[count];
    public int x;
    public int y;
    public int index;

    public BlockRow(GameCanvas canvas) {
    }

    /**
     * Turns the box a quarter; after the last turn it is back at 0.
     */
    public final void advance() {
        index = (index + 1) % count;
    }

    public final void paint(Graphics g) {
        sprites[index].setPosition(x, y);
        sprites[index].paint(g);
    }
}
