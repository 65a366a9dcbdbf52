package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startsThroughTheSplashToTheMenu() throws Exception {
        midMain midlet = Phone.start();
        Phone.await(() -> Phone.shows(midlet, midlet.menuScreen));
        long splashShown = System.currentTimeMillis();
        assertEquals(-1, MenuCanvas.screenState);
        Phone.await(() -> MenuCanvas.screenState == 0);
        // The splash waits 3000 / fadeDelay ticks of fadeDelay ms.
        assertTrue(System.currentTimeMillis() - splashShown >= 2900);
        // PLAY, the first square, is selected and drawn in its own colour.
        int squareY = GameConfig.screenHeight / 2 - 3 * (GameConfig.screenWidth / 6) + 5;
        assertEquals(0xC83C3C, Phone.pixel(midlet.menuScreen, 5, squareY));
    }
}
