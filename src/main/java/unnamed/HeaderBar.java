package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The header of a text editor: the recipient of the message being written on
 * the left and the character count on the right.
 */
public final class HeaderBar {

	private static final CachedFont font = Theme.labelFont;

	/** What the header is about: a MessageElement, a text or null */
	private Object content = null;

	public final void setContent(Object content) {
		this.content = content;
	}

	public final void setMessage(MessageElement m) {
		setContent(m);
	}

	public final void setElement(MessageElement m) {
		setContent(m);
	}

	/** Height of the header for the given width */
	public final int getHeight(int width) {
		return font.height + (Theme.padding << 1);
	}

	/** The text shown for the content */
	private final String getText() {
		if (content instanceof MessageElement) {
			MessageElement m = (MessageElement) content;
			Topic owner = m.getOwner();
			MessageData data = m.getMessageData();
			String address = data != null ? data.getFirst() : null;
			String name = owner != null ? owner.getDisplayName() : null;
			if (name == null || name.length() == 0) {
				return address != null ? address : "";
			}
			return address != null && address.length() > 0 && !address.equals(name) ? name + " (" + address + ")" : name;
		}
		return content != null ? content.toString() : "";
	}

	/** Paints the header in the given area with the given count on the right */
	public final void paint(Graphics g, int width, int height, String count) {
		if (height <= 0) {
			return;
		}
		g.setColor(Theme.headerColor);
		g.fillRect(0, 0, width, height);
		g.setColor(Theme.separatorColor);
		g.drawLine(0, height - 1, width, height - 1);
		g.setColor(Theme.headerTextColor);
		int countWidth = count != null && count.length() > 0 ? font.stringWidth(count) + Theme.padding : 0;
		if (countWidth > 0) {
			font.drawString(g, count, width - Theme.margin, height >> 1, Graphics.RIGHT | Graphics.VCENTER);
		}
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(0, 0, width - Theme.margin - countWidth, height);
		font.drawString(g, getText(), Theme.margin, height >> 1, Graphics.LEFT | Graphics.VCENTER);
		g.setClip(cx, cy, cw, ch);
	}
}
