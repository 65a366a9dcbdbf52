package MyGame;

public final class StateResetter {

    public StateResetter(MenuCanvas canvas) {
    }

    /**
     * A key or a tap on the Controls page puts the menu back to state 0.
     */
    public final void handleKeyRelease() {
        MenuCanvas.screenState = 0;
    }

    public final void handlePointerRelease() {
        MenuCanvas.screenState = 0;
    }
}
