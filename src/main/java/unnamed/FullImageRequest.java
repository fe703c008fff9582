/*
 * Downloads the given URL and passes the outcome to the listener: state 2 calls onCancel, 3 calls
 * onFailure, and 4 calls onData with the response body. The supplied name serves as the title.
 */
package unnamed;

public final class FullImageRequest extends HttpRequest {

	private final String url;
	private final ResponseListener listener;
	private final String name;
	
	public FullImageRequest(ResponseListener listener, String url, String name) {
		super(false, false);
		this.listener = listener;
		this.url = url;
		this.name = name;
	}

	public final String getUrl() {
		return url;
	}

	protected final void onResponse() {
		switch (getState()) {
		case 2:
			listener.onCancel();
			break;
		case 3:
			listener.onFailure();
			break;
		case 4:
			listener.onData(getResponseBody());
			break;
		default:
			break;
		}
	}

	public final String getTitle() {
		return name;
	}

	public String toString() {
		return "FullImageRequest";
	}
}
