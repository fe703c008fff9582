/*
 * Uploads the capture panel's current snapshot as a JPEG form post for one id. The useCase picks
 * both the URL path and the id parameter. When a response state arrives, it shows an overlay
 * screen matching that state.
 */
package unnamed;

import java.util.Hashtable;

public final class AvatarUploadRequest extends HttpRequest {

	private final long id;
	private final int useCase;
	
	public AvatarUploadRequest(long id, final int useCase) {
		super(true, false);
		this.useCase = useCase;
		this.id = id;
	}

	protected void onBeforeRun() {
		Action3.setStatusPrevious(95);
	}

	public final void addParams(Hashtable params) {
		// The snapshot is read when the parameters are built, so the capture must be done before
		// the request runs.
		params.put("encodedFile", Action3.controller.getCapturePanel().getSnapshotString());
		// add the type of the image that is being uploaded
		params.put("Content-type", "image/jpeg");
		
		// For example, useCase 0 with id 42 sends contactId "42"; useCases 1 and 2 both send
		// userId; any other value sends no id at all.
		if (useCase == 0){
			params.put("contactId", String.valueOf(id));
		}
		else if (useCase == 1){
			params.put("userId", String.valueOf(id));
		}
		else if (useCase == 2){
			params.put("userId", String.valueOf(id));
		}
	}

	public final String getUrl() {
		// Any useCase other than 0, 1 or 2 leaves the bare web server URL.
		StringBuffer uploadUrl = new StringBuffer(AppConfig.getWebServerUrl());
		if (useCase == 0){
			uploadUrl.append("/contactAu");
		}
		else if (useCase == 1){
			uploadUrl.append("/userAu");
		}
		else if (useCase == 2){
			uploadUrl.append("/userGu");
		}
	    return uploadUrl.toString();
	}

	public final String getTitle() {
		return Messages.avatarUploadTitle;
	}

	protected final void onResponse() {
		// Only states 2, 3 and 4 push a screen. State 2's overlay has no result action, and every
		// other state is ignored.
		switch (getState()) {
		case 4:
			Action3.pushScreen(new OverlayItem(Messages.avatarUploadedText,
					ResultActions.SUCCESS));
			return;
		case 2:
			Action3.pushScreen(new OverlayItem(Messages.avatarUploadingText));
			return;
		case 3:
			Action3.pushScreen(new OverlayItem(Messages.avatarUploadFailedText,
					ResultActions.FAILURE));
			return;
		default:
			return;
		}
	}

	public String toString() {
		return "AvatarUploadRequest: useCase: " + useCase + ", id: " + id;
	}
}
