/*
 * Paints the About page and sends any key release or tap back to the menu by setting
 * MenuCanvas.screenState to 0. paintContent draws a yellow title centred at the top in the large
 * font, then the manifest lines in white small font below it, each centred by its own width.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * The About page: the suite's name, version and vendor from its manifest.
 */
public final class AboutScreen {

    private MenuCanvas menu;

    public AboutScreen(MenuCanvas menu) {
        this.menu = menu;
    }

    public final void paintContent(Graphics g) {
        g.setColor(255, 255, 0);
        g.setFont(GameConfig.largeFont);
        g.drawString("About", (GameConfig.screenWidth - GameConfig.largeFont.stringWidth("About")) / 2, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(255, 255, 255);
        g.setFont(GameConfig.smallFont);
        // getAppProperty gives null for a missing key: the version line then reads "Version null",
        // while a null name or vendor makes stringWidth throw.
        String[] lines = {
            menu.midlet.getAppProperty("MIDlet-Name"),
            "Version " + menu.midlet.getAppProperty("MIDlet-Version"),
            menu.midlet.getAppProperty("MIDlet-Vendor")
        };
        // The first line starts one large-font height down, just under the title, and each line
        // steps down one small-font height.
        int currentY = GameConfig.largeFont.getHeight();
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], (GameConfig.screenWidth - GameConfig.smallFont.stringWidth(lines[i])) / 2, currentY, Graphics.TOP | Graphics.LEFT);
            currentY += GameConfig.smallFont.getHeight();
        }
    }

    public final void handleKeyRelease() {
        MenuCanvas.screenState = 0;
    }

    public final void handlePointerRelease() {
        MenuCanvas.screenState = 0;
    }
}
