package unnamed;

/**
 * Builds the requests for server interaction.
 */
public interface ResponseSource {

    /**
     * Builds a request for a certain type from an attached store
     *
     * @param store the store to be responding to
     * @param type the requested response type
     * @return the request task
     */
    public Panel buildRequest(ContactStore store, Action3 type);

    /**
     * Builds a request for a response to a certain contact entry
     *
     * @param target the contact to respond to
     * @return the prepared task to be invoked
     */
    public Panel buildContactRequest(Topic target);

    /**
     * Builds a request that sends provided text
     * @param type type of the operation
     * @param text text of the operatoin
     * @return a Panel that can be evaluated
     */
    public Panel buildSendRequest(Action3 type, String[] text);

    public void clear();

	public byte[] toBytes();
}
