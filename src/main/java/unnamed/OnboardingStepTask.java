/*
 * Runs a tour as a chain of tasks: steps 1 to 5 push an overlay with a title and text plus a new
 * task for the next step. Step 6 returns to the main form and activates RETRY, and step 0 posts a
 * tour event before showing the main form.
 */
package unnamed;

import java.util.Hashtable;

public class OnboardingStepTask extends Action3
{
	private final int step;

	public OnboardingStepTask(int step)
	{
		this.step = step;
	}

	protected void run() {
		String content = null;
		String header = null;
		switch (this.step) {
			case 0:
				Hashtable att = new Hashtable();
				att.put(ByteConstants.TYPE_BOOLEAN, Messages.tourEventLabel);
				att.put(ByteConstants.TYPE_BYTE, "tour");
				Action3.postEvent(Action3.controller.getTransport(), 11, null, null, att, -1L);
				Action3.pushScreen(UiFactory.getMainForm());
				return;
			case 1:
				header = Messages.tourTitle1;
				content = Messages.tourText1;
				break;
			case 2:
				header = Messages.tourTitle2;
				content = Messages.tourText2;
				break;
			case 3:
				header = Messages.tourTitle3;
				content = Messages.tourText3;
				break;
			case 4:
				header = Messages.tourTitle4;
				content = Messages.tourText4;
				break;
			case 5:
				header = Messages.tourTitle5;
				content = Messages.tourText5;
				break;
			case 6:
				Action3.pushScreen(UiFactory.getMainForm());
				MenuAction.RETRY.activate();
				return;
		}

		// Any step outside 0 to 6 also reaches this line, with header and content still null.
		Action3.pushScreen(new OverlayItem(header, content, new OnboardingStepTask(this.step + 1)));
	}
}
