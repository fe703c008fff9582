package unnamed;

import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the application's sounds.
 *
 */
public final class SoundPlayer {
  // Keep references to the different types of sound so they can be stopped at
  // any moment.
  private static Player messagePlayer = null;
  private static Player eventPlayer = null;
  private static Player nearPlayer = null;
  private static Player photoPlayer = null;
  /**
   * On the emulator playEvent never creates a player and always falls back to a tone.
   */
  private static final boolean isEmulator = "emulator".equals(AppConfig.getDeviceKey());
  /**
   * Range 0 to 100 when set through setVolume in steps of 25. At 0 every play method returns at
   * once.
   */
  private static int volume = 100;

  /**
   * Half-volume tone. Playback errors are ignored.
   */
  public static synchronized void playQuietTone() {
    if (volume == 0)
      return;

    try {
      Manager.playTone(100, 50, volume >> 1);
    } catch (Exception e) {
    }
  }

  public static synchronized void playTone() {
    if (volume == 0)
      return;

    try {
      Manager.playTone(100, 50, volume);
    } catch (Exception e) {
    }
  }

  /**
   * Each player is deallocated, then closed, then cleared, so the next play creates a new one.
   */
  public static synchronized void stopAll() {
    if (messagePlayer != null) {
      messagePlayer.deallocate();
      messagePlayer.close();
      messagePlayer = null;
    }

    if (eventPlayer != null) {
      eventPlayer.deallocate();
      eventPlayer.close();
      eventPlayer = null;
    }

    if (nearPlayer != null) {
      nearPlayer.deallocate();
      nearPlayer.close();
      nearPlayer = null;
    }

    if (photoPlayer != null) {
      photoPlayer.deallocate();
      photoPlayer.close();
      photoPlayer = null;
    }
  }

  public static synchronized void playMessage() {
    if (volume == 0)
      return;

    try {
      // Created lazily. If creation fails it stays null, and every call retries it and then falls
      // back to a tone.
      if (messagePlayer == null) {
        messagePlayer = createPlayer("/message.wav",
            "audio/x-wav", volume);
      }

      if (messagePlayer == null) {
        Manager.playTone(60, 100, volume);
      } else {
        // A player is only started from PREFETCHED, so a play request made while the sound is
        // still running is dropped.
        if (messagePlayer.getState() == Player.PREFETCHED) {
          messagePlayer.start();
        }
      }
    } catch (Exception e) {
      Log.error("Sounds", "Can't create player for sound message.wav(audio/x-wav)", e);
    }
  }

  public static synchronized void playEvent() {
    if (volume == 0)
      return;

    try {
      if (!isEmulator && eventPlayer == null) {
        eventPlayer = createPlayer("/event.wav", "audio/x-wav",
            volume);
      }

      if (eventPlayer == null) {
        Manager.playTone(60, 100, volume);
      } else {
        if (eventPlayer.getState() == Player.PREFETCHED) {
          eventPlayer.start();
        }
      }
    } catch (Exception e) {
      Log.error("Sounds", "Can't create player for sound event.wav(audio/x-wav)", e);
    }
  }

  public static synchronized void playNear() {
    if (volume == 0)
      return;

    try {
      if (nearPlayer == null) {
        nearPlayer = createPlayer("/near.wav", "audio/x-wav",
            volume);
      }

      if (nearPlayer == null) {
        Manager.playTone(60, 100, volume);
      } else {
        if (nearPlayer.getState() == Player.PREFETCHED) {
          nearPlayer.start();
        }
      }
    } catch (Exception e) {
      Log.error("Sounds", "Can't create player for sound near.wav(audio/x-wav)", e);
    }
  }

  public static synchronized void playPhoto() {
    if (volume == 0)
      return;

    try {
      if (photoPlayer == null) {
        photoPlayer = createPlayer("/photo.wav", "audio/x-wav",
            volume);
      }

      if (photoPlayer == null) {
        Manager.playTone(60, 100, volume);
      } else {
        if (photoPlayer.getState() == Player.PREFETCHED) {
          photoPlayer.start();
        }
      }
    } catch (Exception e) {
      Log.error("Sounds", "Can't create player for sound photo.wav(audio/x-wav)", e);
    }
  }

  /**
   * Realizing and prefetching up front keeps start() quick. On failure the partial player is
   * closed and null is returned.
   */
  private static final Player createPlayer(final String file, final String type,
      final int volume) {
    Player player = null;
    try {
      player = Manager.createPlayer(
          SoundPlayer.class.getResourceAsStream(file), type);

      player.realize();
      player.prefetch();
      // A loop count of 1 plays the sound once.
      player.setLoopCount(1);

      // Volume is applied only at creation, so later setVolume calls do not reach cached players
      // until stopAll clears them.
      final Control control = player.getControl("VolumeControl");

      if (control != null) {
        ((VolumeControl) control).setMute(false);
        ((VolumeControl) control).setLevel(volume);
      }

      return player;
    } catch (Exception e) {
      if (player != null)
        player.close();
      Log.error("Sounds", "can't create player for file " + file + " of type " + type, e);
    }

    return null;
  }

  /**
   * Steps map to percentages, e.g. 3 becomes 75. The value is not clamped.
   */
  public static void setVolume(int vol) {
    SoundPlayer.volume = vol * 25;
  }
}
