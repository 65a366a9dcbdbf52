package MyGame;

public final class Constants {

    /**
     * The menu's square images: one per grid square plus the sound-off picture.
     */
    public static final int squareCount = 7;
}
