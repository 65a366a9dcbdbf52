/*
 * Runs the start-up menu on a full-screen canvas. A splash state (-1) times out into the main menu
 * (0), which draws a left-hand column of item squares, a large copy of the selected item sliding
 * in from the right under the logo, its label and an ad banner. The about and controls states hand
 * their drawing and input to helper objects. tick() must be called regularly: it counts down the
 * splash, moves selectorX toward its resting place and forces a repaint. loadImages() has to run
 * before showScreen() or paint, since both read the scaled images.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class MenuCanvas extends Canvas {

    public midMain midlet;
    private AboutScreen aboutScreen;
    /**
     * Receives key and pointer releases while the controls text is shown.
     */
    private StateResetter controlsScreen;
    /**
     * Ranges from 0 to itemCount. Entries 0..5 are the squares in the column; itemCount (6) is the
     * extra "MORE FUN" entry, which draws no large square and moves the banner to mid-screen.
     */
    private int selectedItem = 0;
    private int itemCount = 6;
    /**
     * Horizontal centre of the large square, logo and label. It is reset past the right edge and
     * then lowered by tick() to animate them in.
     */
    private int selectorX;
    /**
     * Counts splash ticks; tick() switches to the menu once it reaches 3000 / fadeDelay.
     */
    private int idleTicks;
    /**
     * Holds one slot more than the column shows: index itemCount has the image used for the sound
     * item while sound is off.
     */
    private Image[] squareImages = new Image[itemCount + 1];
    private Image backgroundImage;
    private Image[] selectedSquareImages = new Image[itemCount + 1];
    private Image fadeImage;

    // Menu labels
    private static String[] menuLabels = {
        "PLAY", "CONTROLS", "SOUND", "ABOUT", "EXIT", "FACEBOOK", "MORE FUN"
    };

    // Screen states
    public static int screenState = -1;
    public static int transitionDelay = 0;
    /**
     * paint, keyReleased and pointerReleased compare screenState with these state numbers. The
     * settings and exit states draw only the background and overlay.
     */
    private static int aboutState = 1;
    private static int controlsState = 2;
    private static int settingsState = 3;
    private static int exitState = 4;

    public MenuCanvas(midMain midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        // The screen size is stored once here; sizeChanged and all image scaling compare against
        // these values.
        GameConfig.screenWidth = this.getWidth();
        GameConfig.screenHeight = this.getHeight();
        aboutScreen = new AboutScreen(this);
        controlsScreen = new StateResetter(this);
    }

    protected final void sizeChanged(int w, int h) {
        // The size counts as wrong only when both dimensions differ from the stored ones. A
        // 240x320 screen that reports 320x240 after rotation sets sizeOk false, while a change in
        // just one dimension keeps it true.
        if ((w != GameConfig.screenWidth) && (h != GameConfig.screenHeight)) {
            GameConfig.sizeOk = false;
        } else {
            GameConfig.sizeOk = true;
        }
    }

    public final void loadImages() {
        try {
            int side;
            // Scaling is based on the shorter side. On 240x320 that side is 240, so column squares
            // and the fade mask are 40x40 and the large squares 120x120.
            if (GameConfig.screenHeight > GameConfig.screenWidth) {
                side = GameConfig.screenWidth;
            } else {
                side = GameConfig.screenHeight;
            }
            // Loads square0 to square6 (itemCount + 1 images), creating each twice so the small
            // and large copies are scaled separately.
            for (int i = 0; i <= itemCount; i++) {
                squareImages[i] = GameConfig.scaleImage(
                        Image.createImage("/page2/square" + i + ".png"),
                        side / itemCount, side / itemCount);
                selectedSquareImages[i] = GameConfig.scaleImage(
                        Image.createImage("/page2/square" + i + ".png"),
                        (int) (side * 0.5), (int) (side * 0.5));
            }
            fadeImage = GameConfig.scaleImage(
                    Image.createImage("/reusable/fade.png"),
                    side / itemCount, side / itemCount);
            backgroundImage = GameConfig.scaleImage(
                    Image.createImage("/page1/game.png"),
                    GameConfig.screenWidth, GameConfig.screenHeight);
        } catch (IOException e) {
            // An IOException ends loading early, so any image after the failing one stays null.
            e.printStackTrace();
        }
    }

    public final void releaseImages() {
        // Drops the image references, so loadImages must run again before the menu is painted.
        for (int i = 0; i < Constants.squareCount; i++) {
            squareImages[i] = null;
            selectedSquareImages[i] = null;
        }
        fadeImage = null;
        backgroundImage = null;
    }

    public final void showScreen(int state) {
        GameConfig.pendingOffset = 0;
        screenState = state;
        selectedItem = 0;
        // Puts the selector half a large square past the right edge so tick() slides it in. This
        // reads selectedSquareImages, so the images must already be loaded.
        selectorX = GameConfig.screenWidth + selectedSquareImages[0].getWidth() / 2;
        GameConfig.fadeDelay = 50;
        Display.getDisplay(midlet).setCurrent(this);
    }

    protected final void paint(Graphics g) {
        if (GameConfig.sizeOk) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(backgroundImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            if (screenState >= 0) {
                // The overlay is not drawn during the splash.
                g.drawImage(GameConfig.overlayImage, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
            if (screenState == 0) {
                // ----- Ad banner -----
                if (AdManager.bannerImage != null) {
                    // The banner sits to the right of the square column. It is at the top for
                    // regular entries and vertically centred for MORE FUN, and pointerReleased
                    // tests taps against the same two positions.
                    if (selectedItem != itemCount) {
                        g.drawImage(AdManager.bannerImage, squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(AdManager.bannerImage, squareImages[0].getWidth(),
                                GameConfig.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
                    }
                } else {
                    if (selectedItem != itemCount) {
                        g.drawImage(GameConfig.adFallbackImage, squareImages[0].getWidth(), 0,
                                Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(GameConfig.adFallbackImage, squareImages[0].getWidth(),
                                GameConfig.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
                    }
                }
                g.setColor(0xFFFFFF);
                // Vertically center the square grid
                int menuHeight = (itemCount / 2) * squareImages[0].getHeight();
                // With 6 items and 40 px squares the half column is 3 × 40 = 120, so on a 320 px
                // screen the squares span y 40 to 280. An odd count adds half a square so the
                // middle item straddles the centre.
                if (itemCount % 2 != 0) {
                    menuHeight += squareImages[0].getHeight() / 2;
                }
                int currentY = GameConfig.screenHeight / 2 - menuHeight;
                for (int i = 0; i < itemCount; i++) {
                    // The sound item (index 2) shows the extra image at index itemCount while
                    // sound is off.
                    if ((i != 2) || (GameConfig.soundOn)) {
                        g.drawImage(squareImages[i], 0, currentY,
                                Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(squareImages[itemCount], 0, currentY,
                                Graphics.TOP | Graphics.LEFT);
                    }
                    // Every item except the selected one gets the fade image drawn over it,
                    // dimming it.
                    if (selectedItem != i) {
                        g.drawImage(fadeImage, 0, currentY, Graphics.TOP | Graphics.LEFT);
                    }
                    currentY += squareImages[0].getHeight();
                }
                // Highlighted item square
                if (selectedItem != itemCount) {
                    // Drawn just below the logo, which starts at 2 × topMargin, and centred on
                    // selectorX. The sound item again uses the sound-off image when sound is off.
                    if ((selectedItem != 2) || (GameConfig.soundOn)) {
                        g.drawImage(selectedSquareImages[selectedItem], selectorX,
                                2 * GameConfig.topMargin + GameConfig.logoImage.getHeight(),
                                Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(selectedSquareImages[itemCount], selectorX,
                                2 * GameConfig.topMargin + GameConfig.logoImage.getHeight(),
                                Graphics.TOP | Graphics.HCENTER);
                    }
                }

                // Logo
                g.drawImage(GameConfig.logoImage, selectorX, 2 * GameConfig.topMargin,
                        Graphics.TOP | Graphics.HCENTER);
                // Menu item text
                g.setColor(255, 255, 255);
                g.setFont(GameConfig.smallFont);
                // The label is centred on selectorX and on the logo's vertical middle, so it
                // appears over the logo.
                g.drawString(menuLabels[selectedItem],
                        selectorX - GameConfig.smallFont.stringWidth(menuLabels[selectedItem]) / 2,
                        2 * GameConfig.topMargin + GameConfig.logoImage.getHeight() / 2 - GameConfig.smallFont.getHeight() / 2,
                        Graphics.TOP | Graphics.LEFT);

            } else if (screenState == aboutState) {
                aboutScreen.paintContent(g);
            } else if (screenState == controlsState) {
                g.setColor(255, 255, 0);
                g.setFont(GameConfig.smallFont);

                // Each controls line is centred horizontally and placed one font height below the
                // previous one, starting at the top.
                g.drawString("Controls", (GameConfig.screenWidth - GameConfig.smallFont.stringWidth("Controls")) / 2, 0, Graphics.TOP | Graphics.LEFT);
                int currentY = 0;
                currentY = currentY + GameConfig.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.drawString("A) Tap on Screen to rotate the box", (GameConfig.screenWidth - GameConfig.smallFont.stringWidth("A) Tap on Screen to rotate the box")) / 2, currentY, Graphics.TOP | Graphics.LEFT);
                currentY = currentY + GameConfig.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.drawString("Or press ok to rotate the box", (GameConfig.screenWidth - GameConfig.smallFont.stringWidth("Or press ok to rotate the box")) / 2, currentY, Graphics.TOP | Graphics.LEFT);
                currentY = currentY + GameConfig.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.drawString("B) Beware of colour mismatch.", (GameConfig.screenWidth - GameConfig.smallFont.stringWidth("B) Beware of colour mismatch.")) / 2, currentY, Graphics.TOP | Graphics.LEFT);
                currentY = currentY + GameConfig.smallFont.getHeight();
                g.setColor(255, 255, 255);
                g.drawString("C) Beat the Highest Score.", (GameConfig.screenWidth - GameConfig.smallFont.stringWidth("C) Beat the Highest Score.")) / 2, currentY, Graphics.TOP | Graphics.LEFT);

            } else if (screenState == settingsState) {
            } else if (screenState == exitState) {
            }
        } else {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.setFont(GameConfig.messageFont);
            // The message is centred with the stored width and height swapped, matching a display
            // whose dimensions have traded places. In MIDP an anchor of 0 counts as TOP | LEFT.
            g.drawString("PLEASE CHANGE ROTATION",
                    (GameConfig.screenHeight - GameConfig.messageFont.stringWidth("PLEASE CHANGE ROTATION")) / 2,
                    (GameConfig.screenWidth - GameConfig.messageFont.getHeight()) / 2,
                    0);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (GameConfig.sizeOk) {
            // Keys -1 and -2 move through all itemCount + 1 entries, wrapping from 0 to 6 going up
            // and from 6 to 0 going down. Other keys do nothing on press.
            if (screenState == 0) {
                switch (keyCode) {
                    case -1:
                        moveSelection(0, itemCount, -1);
                        break;
                    case -2:
                        moveSelection(itemCount, 0, 1);
                        break;
                    case -3:
                        break;
                    case -4:
                        break;
                    case -5:
                        break;
                    case -6:
                        return;
                    case -7:
                        return;
                }
            }
        }
    }

    protected final void keyReleased(int keyCode) {
        if (GameConfig.sizeOk) {
            if (screenState == 0) {
                switch (keyCode) {
                    case -1:
                    case -2:
                        return;
                    case -3:
                        return;
                    case -4:
                        return;
                    case -5:
                        // The selection is acted on when the key is released, not when it is
                        // pressed.
                        activateSelected();
                        break;
                    case -6:
                        return;
                    case -7:
                        return;
                }
            } else if (screenState == controlsState) {
                // The other screens receive only key releases from this canvas.
                controlsScreen.handleKeyRelease();
            } else if (screenState == aboutState) {
                aboutScreen.handleKeyRelease();
            }
        }
    }

    private void activateSelected() {
        if (selectedItem == 0) {
            // Item 0 starts the game, and items 1 and 3 show a full-screen ad before switching to
            // the controls or about state. Item 2 toggles sound, which also swaps its square
            // image; 4 exits, 5 opens an external page and 6 shows an advertisement.
            midlet.openScreen(GameConfig.SCREEN_GAME, GameCanvas.statePlay);
        } else if (selectedItem == 1) {
            midlet.showFullScreenAd();
            screenState = controlsState;
        } else if (selectedItem == 2) {
            GameConfig.toggleSound();
        } else if (selectedItem == 3) {
            midlet.showFullScreenAd();
            screenState = aboutState;
        } else if (selectedItem == 4) {
            midlet.exitApp();
        } else if (selectedItem == 5) {
            try {
                // Any exception from platformRequest is discarded and the menu stays as it is.
                midlet.platformRequest("https://www.facebook.com/pages/Example-Studio/1000000000000000");
            } catch (Exception e) {
            }
        } else if (selectedItem == 6) {
            midlet.showAdvertisement();
        }
    }

    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerReleased(int x, int y) {
        if (GameConfig.sizeOk) {
            if (screenState == 0) {
                // Calculate centered grid start Y (must match paint code)
                int menuHeight = (itemCount / 2) * squareImages[0].getHeight();
                if (itemCount % 2 != 0) {
                    menuHeight += squareImages[0].getHeight() / 2;
                }
                int currentY = GameConfig.screenHeight / 2 - menuHeight;
                for (int i = 0; i < itemCount; i++) {
                    // A tap in the square column selects the item under it and restarts the
                    // slide-in. The bounds are strict, so a tap exactly on a border between
                    // squares selects nothing.
                    if (x < squareImages[0].getWidth()) {
                        if ((currentY < y) && (currentY + squareImages[0].getHeight() > y)) {
                            selectedItem = i;
                            // Reset selector position
                            selectorX = GameConfig.screenWidth + selectedSquareImages[0].getWidth() / 2;
                        }
                    }
                    currentY += squareImages[0].getHeight();
                }
                // Activation uses the area of the large square below the logo, even for MORE FUN,
                // where no square is drawn. All large squares are scaled to one size, so the size
                // of index 0 serves for any item.
                if ((x > selectorX - selectedSquareImages[0].getWidth() / 2) && (x < selectorX + selectedSquareImages[0].getWidth() / 2) && (y > 2 * GameConfig.topMargin + GameConfig.logoImage.getHeight()) && (y < 2 * GameConfig.topMargin + GameConfig.logoImage.getHeight() + selectedSquareImages[0].getHeight())) {
                    activateSelected();
                } else {
                    if (AdManager.bannerImage != null) {
                        // bannerY repeats the placements from paint: 0 for regular entries,
                        // vertically centred for MORE FUN. Only taps to the right of the square
                        // column and inside that band open the advertisement.
                        int bannerY = (selectedItem != itemCount) ? 0 : GameConfig.screenHeight / 2 - AdManager.bannerImage.getHeight() / 2;
                        if (x > squareImages[0].getWidth()) {
                            if ((y >= bannerY) && (y < bannerY + AdManager.bannerImage.getHeight())) {
                                midlet.showAdvertisement();
                            }
                        }
                    } else {
                        int bannerY = (selectedItem != itemCount) ? 0 : GameConfig.screenHeight / 2 - GameConfig.adFallbackImage.getHeight() / 2;
                        if (x > squareImages[0].getWidth()) {
                            if ((y >= bannerY) && (y < bannerY + GameConfig.adFallbackImage.getHeight())) {
                                midlet.showAdvertisement();
                            }
                        }
                    }
                }
            } else if (screenState == aboutState) {
                aboutScreen.handlePointerRelease();
            } else if (screenState == controlsState) {
                controlsScreen.handlePointerRelease();
            }
        }
    }

    protected final void pointerDragged(int x, int y) {
    }

    private void moveSelection(int topBoundary, int bottomWrap, int step) {
        if (selectedItem == topBoundary) {
            selectedItem = bottomWrap;
        } else {
            selectedItem = selectedItem + step;
        }
        selectorX = GameConfig.screenWidth + selectedSquareImages[0].getWidth() / 2;
    }

    public final void tick() {
        if (GameConfig.sizeOk) {
            if (screenState == -1) {
                // showScreen sets fadeDelay to 50, giving a splash of 3000 / 50 = 60 ticks.
                int limit = 3000 / GameConfig.fadeDelay;
                if (idleTicks >= limit) {
                    screenState = 0;
                } else {
                    idleTicks++;
                }
            } else if (screenState == 0) {
                // Moves the selector left by 2% of the screen width per tick until it reaches the
                // middle of the area right of the column. With a width of 240 and 40 px squares it
                // starts at 300 and stops at 140 after 40 steps of 4.
                if (selectorX > squareImages[0].getWidth() + (GameConfig.screenWidth - squareImages[0].getWidth()) / 2) {
                    selectorX = selectorX - (int) (GameConfig.screenWidth * 0.02);
                }
            } else if (screenState == aboutState) {
                // The about and controls states keep the same slide running.
                if (selectorX > squareImages[0].getWidth() + (GameConfig.screenWidth - squareImages[0].getWidth()) / 2) {
                    selectorX = selectorX - (int) (GameConfig.screenWidth * 0.02);
                }
            } else if (screenState == controlsState) {
                if (selectorX > squareImages[0].getWidth() + (GameConfig.screenWidth - squareImages[0].getWidth()) / 2) {
                    selectorX = selectorX - (int) (GameConfig.screenWidth * 0.02);
                }
            }
        }
        // A repaint is requested on every tick, even at the wrong size so the rotation message
        // shows. serviceRepaints waits for that paint to finish before tick returns.
        repaint();
        serviceRepaints();
    }
}
