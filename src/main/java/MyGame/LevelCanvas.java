package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The loading screen: a bar grows from offset a step per tick; when it is full, the screen that
 * screenId names is loaded and opened in state displayType.
 */
public final class LevelCanvas extends Canvas {

    public midMain midlet;
    public int offset;
    public static int displayType;
    public static int screenId;

    public LevelCanvas(midMain midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    public final void tick() {
        if (offset < GameConfig.screenWidth) {
            offset += GameConfig.screenWidth / 20;
            repaint();
            serviceRepaints();
        } else if (screenId == 0) {
            midlet.menuScreen.loadImages();
            GameConfig.screenKind = 0;
            midlet.menuScreen.showScreen(displayType);
        } else if (screenId == GameConfig.SCREEN_GAME) {
            midlet.gameCanvas.loadAssets();
            midlet.gameCanvas.startPlay();
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        int barHeight = GameConfig.screenHeight / 20;
        int barY = (GameConfig.screenHeight - barHeight) / 2;
        g.setColor(255, 255, 255);
        g.drawRect(0, barY, GameConfig.screenWidth - 1, barHeight);
        g.fillRect(0, barY, offset, barHeight);
    }
}
