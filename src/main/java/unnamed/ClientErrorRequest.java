/*
 * Sends a client-side error report to the server: the constructor keeps the given attributes,
 * buildOutgoingMessage returns them unchanged as the body, and the target URL is the web server
 * URL plus /clientError, while replies and extra parameters are ignored.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Signals to the server that an error happened on the client.
 */
public class ClientErrorRequest extends ServerRequest {

    private Attributes message;

    public ClientErrorRequest(Attributes message) {
        super(true, false);

        this.message = message;
    }

    protected String getBaseUrl() {
        return AppConfig.getWebServerUrl() + "/clientError";
    }

    protected void handleReply(Attributes message) {
    }

    protected Attributes buildOutgoingMessage() {
        return this.message;
    }

    protected void fillParams(Hashtable params) {
    }

    protected String getTitle() {
        return "Sending";
    }

    public String toString() {
        return "ClientErrorRequest";
    }
}
