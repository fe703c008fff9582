package unnamed;

/**
 * Receives the outcome of a download.
 */
public interface ResponseListener {

    /** the downloaded bytes */
    public void onData(byte[] data);

    /** the download failed */
    public void onFailure();

    /** the download was cancelled */
    public void onCancel();
}
