/*
 * Holds the game's shared static state: the screen size and margins, which screen the loop ticks
 * and how long it sleeps, the orientation, size and sound flags, and the fonts and images the
 * screens draw with. init must run once the screen size and margin are known, because it scales
 * the shared images to them. scaleImage and shuffle are helpers that the screens call.
 */
package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Screen size, the running screen, settings, fonts and shared images.
 */
public final class GameConfig {

    public static int screenWidth;
    public static int screenHeight;
    public static int margin;
    public static int topMargin;

    // Screen kinds ticked by Navigator; the menu is 0.
    public static final int SCREEN_GAME = 1;
    public static final int SCREEN_LEVEL = 2;
    public static int screenKind = 0;

    // The loop runs before the first screen sets these, so neither starts at 0.
    public static int frameDelay = 100;
    public static int fadeDelay = 50;

    public static boolean orientationOk = true;
    public static boolean sizeOk = true;
    public static boolean soundOn = true;
    public static int pendingOffset;

    public static Font font;
    public static Font smallFont;
    public static Font largeFont;
    public static Font messageFont;
    public static Font scoreFont;

    public static Image logoImage;
    public static Image overlayImage;
    public static Image adFallbackImage;

    private static Random random = new Random();

    /**
     * Needs screenWidth, screenHeight and margin to be set.
     */
    public static void init() throws IOException {
        topMargin = margin;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        messageFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        scoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        // The logo is half the width and an eighth of the height: on a 240x320 screen, 120x40.
        logoImage = scaleImage(Image.createImage("/page1/logo.png"), screenWidth / 2, screenHeight / 8);
        overlayImage = scaleImage(Image.createImage("/reusable/overlay.png"), screenWidth, screenHeight);
        // The banner is three quarters of the width and one margin high, so it fits in the top
        // margin.
        adFallbackImage = scaleImage(Image.createImage("/reusable/banner.png"), screenWidth * 3 / 4, margin);
    }

    public static void toggleSound() {
        soundOn = !soundOn;
    }

    /**
     * Nearest-pixel scaling that keeps the alpha channel.
     */
    public static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Offset of the source row for target row y: scaling 8 rows down to 4, row 3 reads
            // source row 3*8/4 = 6.
            int row = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                // Integer division picks a source column at or left of the exact position: scaling
                // 4 columns down to 2, x=1 reads column 1*4/2 = 2.
                pixels[y * width + x] = sourcePixels[row + x * sourceWidth / width];
            }
        }
        // The true flag keeps the alpha channel that getRGB copied, so transparent pixels stay
        // transparent.
        return Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * Writes the numbers from..to-1 into a[from..to-1] in a random order.
     */
    public static int[] shuffle(int[] a, int from, int to) {
        for (int i = from; i < to; i++) {
            // Filling first makes the result a permutation of from..to-1, whatever a held before;
            // when to <= from, nothing is written.
            a[i] = i;
        }
        // Each i, from the top down, swaps with a random j in from..i: for from=0 and to=4, i=3
        // picks j in 0..3, then i=2 picks in 0..2, and so on.
        for (int i = to - 1; i > from; i--) {
            int j = from + random.nextInt(i - from + 1);
            int t = a[i];
            a[i] = a[j];
            a[j] = t;
        }
        return a;
    }
}
