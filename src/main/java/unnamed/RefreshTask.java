/*
 * Singleton action that, when run, opens the AppConfig downloader URL on the platform.
 */
package unnamed;

public final class RefreshTask extends Action3 {
  public static Action3 INSTANCE = new RefreshTask();

  private RefreshTask() {
  }

  protected void run() {
    Action3.openPlatformUrl(AppConfig.buildDownloaderUrl());
  }

}
