/*
 * Plays rounds through the real menu and game loop. Before each test, PLAY starts a fresh round;
 * the test then drives the canvas with taps and key codes and checks the score, box, ball, screen
 * states and music. The loop keeps ticking the whole time, so most checks wait with Phone.await
 * instead of asserting at once. landingRule takes the round out of play so that it can call
 * performAction itself.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {

    private static midMain midlet;
    private static GameCanvas game;
    private static GameScreen2 play;
    private static int width;
    private static int height;

    @BeforeClass
    public static void startGame() throws Exception {
        midlet = Phone.start();
        game = midlet.gameCanvas;
        play = game.playScreen;
        width = GameConfig.screenWidth;
        height = GameConfig.screenHeight;
    }

    /** PLAY from the menu. */
    @Before
    public void newRound() throws Exception {
        Phone.toMenu(midlet);
        Phone.requests.clear();
        midlet.menuScreen.keyReleased(-5);
        Phone.await(() -> Phone.shows(midlet, game) && GameCanvas.currentState == GameCanvas.statePlay);
    }

    private static void turnBox(boolean onBallColour) {
        // Turns the box a quarter per tap at the centre until its top colour matches, or differs
        // from, the ball's colour, as asked.
        while ((play.blockRow.index == GameCanvas.ballColour) != onBallColour) {
            game.pointerPressed(width / 2, height / 2);
        }
    }

    private static void assertBallStands() throws Exception {
        int y = play.ballSet.posY;
        // 200 ms spans two ticks at the 100 ms frameDelay that GameConfig starts with, so a moving
        // ball would have changed posY.
        Thread.sleep(200);
        assertEquals(y, play.ballSet.posY);
    }

    /** Holds the ball below the top banner and looks at its colour. */
    private static void assertBallHasTheExpectedColour() throws Exception {
        int[] colours = {0xDC2828, 0x28B43C, 0x2850DC, 0xF0DC28};
        // Waits until the ball is clear of the top banner, then presses -1, which holds the ball
        // still while the pixel is sampled; -2 lets it go again.
        Phone.await(() -> play.ballSet.posY > 2 * GameConfig.margin);
        game.keyPressed(-1);
        int y = play.ballSet.posY + play.ballSet.sprites[0].getHeight() / 2;
        // Samples at the ball's vertical middle on the centre column; the expected colour is
        // indexed by ballColour.
        assertEquals(colours[GameCanvas.ballColour], Phone.pixel(game, width / 2, y));
        game.keyPressed(-2);
    }

    private static boolean musicPlays() {
        return Phone.playing(midlet.sound.players[1]);
    }

    @Test
    public void roundShowsItsPartsAndTheBallFalls() throws Exception {
        assertEquals(0, ScoreBoard.score);
        assertEquals(0x78AAD2, Phone.pixel(game, 5, height / 2));
        assertEquals(0xDC2828, Phone.pixel(game, play.blockRow.x + 5, play.blockRow.y + 5));
        assertEquals(0xFF8C00, Phone.pixel(game, width / 7 + 5, height - height / 3 + 5));
        assertEquals(0xFFFFFF, Phone.pixel(game, width - 5, GameConfig.margin + 5));
        assertEquals(0xAAAAAA, Phone.pixel(game, width / 2, 5));
        assertEquals(0xAAAAAA, Phone.pixel(game, width / 2, height - 5));
        int y = play.ballSet.posY;
        int[] next = new int[1];
        // The one-element array lets the lambda hand out the posY it saw.
        Phone.await(() -> (next[0] = play.ballSet.posY) != y);
        // The ball falls 10 pixels per tick.
        assertEquals(y + 10, next[0]);
        Phone.await(() -> musicPlays());
        assertBallHasTheExpectedColour();
    }

    @Test
    public void tapAndOkTurnTheBoxRound() {
        game.pointerPressed(width / 2, height / 2);
        // One tap turns the index from 0 to 1; three OK presses then give 2, 3 and 0, since
        // advance wraps at count 4.
        assertEquals(1, play.blockRow.index);
        for (int turn = 2; turn <= 4; turn++) {
            game.keyPressed(-5);
            assertEquals(turn % 4, play.blockRow.index);
        }
    }

    @Test
    public void scoringLosingAndTheGameOverScreen() throws Exception {
        turnBox(true);
        Phone.await(() -> ScoreBoard.score == 1);
        assertTrue(ScoreBoard.highestScore >= 1);
        // A new ball falls from above the top.
        Phone.await(() -> play.ballSet.posY < 0);
        assertBallHasTheExpectedColour();
        turnBox(false);
        // A landing on a different colour clears inputEnabled before the state turns to game over.
        Phone.await(() -> !GameCanvas.inputEnabled);
        assertEquals(0xA00000, Phone.pixel(game, width / 2, height / 2));
        Phone.await(() -> GameCanvas.currentState == GameCanvas.stateOver);
        assertEquals(1, ScoreBoard.score);
        int highest = ScoreBoard.highestScore;
        game.keyPressed(-5);
        // PLAY AGAIN is the default row, so OK starts a new round: the score goes back to 0 while
        // the highest score stays.
        Phone.await(() -> GameCanvas.currentState == GameCanvas.statePlay && GameCanvas.inputEnabled);
        assertEquals(0, ScoreBoard.score);
        assertEquals(highest, ScoreBoard.highestScore);
        // MENU on the game-over screen, by a tap on its row.
        turnBox(false);
        Phone.await(() -> GameCanvas.currentState == GameCanvas.stateOver);
        Phone.await(() -> {
            // The panel's top is height/3 and its two rows are height/6 each, so height/2 +
            // height/12 is the middle of the MENU row. The tap is repeated until the sliding panel
            // reaches x = width/2.
            game.pointerReleased(width / 2, height / 2 + height / 12);
            return GameConfig.screenKind != GameConfig.SCREEN_GAME;
        });
        Phone.await(() -> MenuCanvas.screenState == 0 && Phone.shows(midlet, midlet.menuScreen));
    }

    @Test
    public void landingRule() throws Exception {
        // Out of play the loop leaves the ball to the test.
        GameCanvas.currentState = GameCanvas.statePause;
        // Gives the loop time to finish a tick it may be in before the ball is moved by hand.
        Thread.sleep(100);
        BallSet ball = play.ballSet;
        BlockRow box = play.blockRow;
        int ballHeight = ball.sprites[0].getHeight();
        // Twenty pixels above the box: the first performAction moves the ball 10 and scores
        // nothing, and the second brings its bottom to the box's top and scores.
        ball.posY = box.y - ballHeight - 20;
        box.index = GameCanvas.ballColour;
        play.scoreBoard.performAction();
        assertEquals(0, ScoreBoard.score);
        assertFalse(BallSet.needsShuffle);
        play.scoreBoard.performAction();
        assertEquals(1, ScoreBoard.score);
        assertTrue(BallSet.needsShuffle);
        play.scoreBoard.performAction();
        // The third call starts a new ball above the top without scoring again.
        assertTrue(ball.posY < 0);
        assertEquals(1, ScoreBoard.score);
        ball.posY = box.y - ballHeight - 10;
        // A colour other than the ball's, ten pixels above the box: one step lands and ends the
        // round.
        box.index = (GameCanvas.ballColour + 1) % 4;
        play.scoreBoard.performAction();
        assertEquals(1, ScoreBoard.score);
        assertFalse(GameCanvas.inputEnabled);
    }

    @Test
    public void pauseStopsTheRoundUntilResume() throws Exception {
        // A tap just under the margin at the right edge pauses the round.
        game.pointerReleased(width - 5, GameConfig.margin + 5);
        assertEquals(GameCanvas.statePause, GameCanvas.currentState);
        assertBallStands();
        Phone.await(() -> {
            // height/2 - height/12 is the middle of the first row, RESUME, once the panel has slid
            // under the centre column.
            game.pointerReleased(width / 2, height / 2 - height / 12);
            return GameCanvas.currentState == GameCanvas.statePlay;
        });
        // Key -7 also pauses, and pausing stops the music; OK on the default RESUME row starts it
        // again.
        game.keyPressed(-7);
        assertEquals(GameCanvas.statePause, GameCanvas.currentState);
        Phone.await(() -> !musicPlays());
        Thread.sleep(1000);
        game.keyPressed(-5);
        assertEquals(GameCanvas.statePlay, GameCanvas.currentState);
        Phone.await(() -> musicPlays());
        // The canvas being hidden pauses the round too; down and OK then take MENU, and the music
        // stays stopped.
        game.hideNotify();
        assertEquals(GameCanvas.statePause, GameCanvas.currentState);
        game.keyPressed(-2);
        game.keyPressed(-5);
        Phone.await(() -> MenuCanvas.screenState == 0 && Phone.shows(midlet, midlet.menuScreen));
        assertFalse(musicPlays());
    }

    @Test
    public void bannerHighlightHoldsTheBallAndMusic() throws Exception {
        // -1 holds the ball and the music while the banner is highlighted; OK asks for the
        // publisher page, and -2 lets the round go on.
        game.keyPressed(-1);
        assertBallStands();
        Phone.await(() -> !musicPlays());
        game.keyPressed(-5);
        Phone.await(() -> Phone.askedFor(Phone.PUBLISHER_PAGE));
        Thread.sleep(1000);
        game.keyPressed(-2);
        int y = play.ballSet.posY;
        Phone.await(() -> play.ballSet.posY != y && musicPlays());
        // With sound off the music stays silent.
        GameConfig.toggleSound();
        // With sound off, leaving and re-entering the banner must not start the music; sound is
        // turned back on before the check, so later tests run with it on.
        game.keyPressed(-2);
        Thread.sleep(1000);
        game.keyPressed(-1);
        Thread.sleep(200);
        GameConfig.toggleSound();
        assertFalse(musicPlays());
    }

    @Test
    public void bannerTapAsksForTheAdAndPauses() throws Exception {
        game.pointerReleased(width / 2, 5);
        Phone.await(() -> Phone.askedFor(Phone.PUBLISHER_PAGE));
        assertEquals(GameCanvas.statePause, GameCanvas.currentState);
        Phone.await(() -> !musicPlays());
    }

    @Test
    public void wrongRotationPausesTheRound() {
        // Swapping width and height counts as the wrong orientation and pauses the round.
        game.sizeChanged(height, width);
        assertFalse(GameConfig.orientationOk);
        assertEquals(GameCanvas.statePause, GameCanvas.currentState);
        game.sizeChanged(width, height);
        assertTrue(GameConfig.orientationOk);
    }
}
