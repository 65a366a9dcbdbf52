package MyGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    private static midMain midlet;
    private static MenuCanvas menu;

    @BeforeClass
    public static void startGame() throws Exception {
        midlet = Phone.start();
        menu = midlet.menuScreen;
    }

    @Before
    public void backToMenu() throws Exception {
        Phone.toMenu(midlet);
        Phone.requests.clear();
    }

    /** Moves the selection down from PLAY to the item and takes it with OK. */
    private static void choose(int item) {
        for (int i = 0; i < item; i++) {
            menu.keyPressed(-2);
        }
        menu.keyReleased(-5);
    }

    /** The key and a tap each go back to the menu; OK there opens the page again. */
    private static void leavesOnAnyKeyOrTap(int page, int key) {
        menu.keyReleased(key);
        assertEquals(0, MenuCanvas.screenState);
        menu.keyReleased(-5);
        assertEquals(page, MenuCanvas.screenState);
        menu.pointerReleased(1, 1);
        assertEquals(0, MenuCanvas.screenState);
    }

    private static int squareY(int item) {
        int side = GameConfig.screenWidth / 6;
        return GameConfig.screenHeight / 2 - 3 * side + item * side + side / 2;
    }

    @Test
    public void selectionWrapsBothWays() throws Exception {
        // Up from PLAY is MORE FUN, which asks for the publisher page with no ad ready.
        menu.keyPressed(-1);
        menu.keyReleased(-5);
        Phone.await(() -> Phone.askedFor(Phone.PUBLISHER_PAGE));
        // Down from MORE FUN is PLAY.
        menu.keyPressed(-2);
        menu.keyReleased(-5);
        Phone.await(() -> GameConfig.screenKind == GameConfig.SCREEN_GAME && Phone.shows(midlet, midlet.gameCanvas));
    }

    @Test
    public void tapSelectsASquareAndTheEnlargedSquareTakesIt() throws Exception {
        menu.pointerReleased(5, squareY(3));
        assertEquals(0, MenuCanvas.screenState);
        int side = GameConfig.screenWidth / 6;
        int x = side + (GameConfig.screenWidth - side) / 2;
        int y = 2 * GameConfig.topMargin + GameConfig.logoImage.getHeight() + GameConfig.screenWidth / 4;
        // The enlarged square slides in from the right; once there a tap takes ABOUT.
        Phone.await(() -> {
            menu.pointerReleased(x, y);
            return MenuCanvas.screenState == 1;
        });
        // The About page paints the suite's name, version and vendor; a missing one throws.
        Phone.pixel(menu, 0, 0);
        leavesOnAnyKeyOrTap(1, -3);
    }

    @Test
    public void controlsPageGoesBackOnAnyKeyOrTap() throws Exception {
        choose(1);
        assertEquals(2, MenuCanvas.screenState);
        // The title and four lines fit the width in the font they are centred with.
        int background = Phone.pixel(menu, GameConfig.screenWidth - 1, GameConfig.screenHeight - 1);
        for (int y = 0; y < 5 * GameConfig.smallFont.getHeight(); y++) {
            assertEquals(background, Phone.pixel(menu, GameConfig.screenWidth - 1, y));
        }
        leavesOnAnyKeyOrTap(2, -1);
    }

    @Test
    public void soundTurnsOffAndOn() throws Exception {
        choose(2);
        assertFalse(GameConfig.soundOn);
        assertEquals(0x787878, Phone.pixel(menu, 5, squareY(2)));
        midlet.sound.play(1);
        Thread.sleep(200);
        assertFalse(Phone.playing(midlet.sound.players[1]));
        menu.keyReleased(-5);
        assertTrue(GameConfig.soundOn);
        assertEquals(0x5AC85A, Phone.pixel(menu, 5, squareY(2)));
        midlet.sound.play(1);
        Phone.await(() -> Phone.playing(midlet.sound.players[1]));
        midlet.sound.stopClip(1);
        Phone.await(() -> !Phone.playing(midlet.sound.players[1]));
    }

    @Test
    public void facebookAndBannerOpenTheirPages() throws Exception {
        choose(5);
        Phone.await(() -> Phone.askedFor("https://www.facebook.com/pages/Example-Studio/1000000000000000"));
        menu.pointerReleased(GameConfig.screenWidth - 5, 5);
        Phone.await(() -> Phone.askedFor(Phone.PUBLISHER_PAGE));
    }

    @Test
    public void rotationShowsTheMessageUntilTheSizeIsBack() throws Exception {
        int width = GameConfig.screenWidth;
        int height = GameConfig.screenHeight;
        menu.sizeChanged(height, width);
        assertFalse(GameConfig.sizeOk);
        menu.sizeChanged(width, height + 10);
        assertTrue(GameConfig.sizeOk);
        menu.sizeChanged(width, height);
        assertTrue(GameConfig.sizeOk);
    }

    @Test
    public void shuffleAndScaleRules() {
        int[] order = GameConfig.shuffle(new int[4], 0, 4);
        Arrays.sort(order);
        assertArrayEquals(new int[] {0, 1, 2, 3}, order);
        Image image = GameConfig.scaleImage(GameConfig.logoImage, 7, 3);
        assertEquals(7, image.getWidth());
        assertEquals(3, image.getHeight());
    }
}
