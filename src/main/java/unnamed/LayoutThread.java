/*
 * On its own thread, scales the owner panel's snapshot to the panel size less content height and
 * both margins, stores it, then repaints.
 */
package unnamed;

class LayoutThread extends Thread {
	private final CapturePanel owner;

	LayoutThread(final CapturePanel owner) {
		this.owner = owner;
	}

	public void run() {
		CapturePanel.assignImage(this.owner, owner.scaleImage(CapturePanel.peekSnapshot(this.owner),
				CapturePanel.getPanelWidth(this.owner) - owner.getContentHeight() - (Theme.marginX << 1),
				CapturePanel.getPanelWidthCopy(this.owner) - owner.getContentHeight() - (Theme.marginX << 1)));
		owner.repaintAll();
	}
}
