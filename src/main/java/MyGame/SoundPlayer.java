package MyGame;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One player per clip id: 1 is the round's music (looping), 4 a tap. A media error leaves that
 * clip silent.
 */
public final class SoundPlayer {

    Player[] players = new Player[5];

    public SoundPlayer(midMain midlet) {
        int[] ids = {1, 4};
        for (int i = 0; i < ids.length; i++) {
            try {
                Player player = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + ids[i] + ".wav"), "audio/x-wav");
                player.realize();
                player.prefetch();
                if (ids[i] == 1) {
                    player.setLoopCount(-1);
                    // Some phones start a clip when its loop count is set: the music waits for the round.
                    player.stop();
                }
                players[ids[i]] = player;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the clip from its start.
     */
    public final void play(int id) {
        if (GameConfig.soundOn && players[id] != null) {
            try {
                players[id].stop();
                players[id].setMediaTime(0);
                players[id].start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the clip where it stands.
     */
    public final void playClip(int id) {
        if (GameConfig.soundOn && players[id] != null) {
            try {
                players[id].start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void stopClip(int id) {
        if (players[id] != null) {
            try {
                players[id].stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
