package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final public class MessageRenderer extends BaseRenderer {
    final private static int bubbleHeight = Theme.TIME_FONT.height;
    final private static int iconY = Theme.TIME_FONT.middle;
    final private static int bubbleInset = Theme.MARGIN + (Theme.MARGIN >> 1) + Theme.SPACING;
    final private static int avatarX = Theme.TIME_FONT.stringWidth(Formatter.formatNow()) + Theme.SPACING + Theme.MARGIN >> 1;
    final private static int nameX = Theme.TIME_FONT.stringWidth(Formatter.formatNow()) - Theme.SPACING - Theme.MARGIN >> 1;

    final private static TextWrapper textStyle = new TextWrapper(Theme.MESSAGE_FONT).setMaxLines(4);
    final private static TextWrapper outgoingStyle = new TextWrapper(Theme.OUTGOING_FONT).setMaxLines(4);
    final private static TextWrapper incomingStyle = new TextWrapper(Theme.INCOMING_FONT).setMaxLines(4);

    private MessageElement message;
    private MessageData sender;
    private TextWrapper textRenderer;

    public final int measure(Object skin, int width, boolean selected) {
        message = (MessageElement) skin;
        sender = message.getMessageData();
        textRenderer = message.hasFlag(2)
            ? outgoingStyle : message.hasFlag(1)
            ? incomingStyle : textStyle;

        textRenderer.wrap(sender.getSecond(), width - (Theme.MARGIN << 1));
        return bubbleHeight + textRenderer.getHeight() + Theme.PADDING;
    }

    public void drawItem(Graphics ctx, Object skin, int width, int o, int h, final boolean selected) {
        Image avatar = ContactEntry.getTypeIcon(sender.getType(), true);
        if (avatar != null) ctx.drawImage(avatar, (width >> 1) - avatarX, Theme.TIME_FONT.middle, Graphics.VCENTER | Graphics.LEFT);

        ctx.setColor(selected ? Theme.SELECTED_COLOR : Theme.TIME_COLOR);
        Theme.TIME_FONT.drawString(ctx, message.getText(), (width >> 1) - nameX, 0, Graphics.TOP | Graphics.LEFT);
        if (message.hasFlag(0)) {
            ctx.drawImage(
                message.hasFlag(1) ? Theme.SENT_ALT_ICON : Theme.SENT_ICON, 
                Theme.MARGIN, iconY, Graphics.VCENTER | Graphics.LEFT);
        } else {
            ctx.drawImage(
                message.hasFlag(2) ? Theme.RECEIVED_ALT_ICON : Theme.RECEIVED_ICON, 
                width - Theme.MARGIN, iconY, Graphics.VCENTER | Graphics.RIGHT);
        }

        ctx.setColor(Theme.TEXT_COLOR);
        textRenderer.paint(ctx,  Theme.MARGIN, bubbleHeight + (Theme.PADDING >> 1));
    }

    public void drawBackground(Graphics ctx, Object target, int width, int height, final boolean selected) {
        boolean own = ((MessageElement) target).hasFlag(0);

        if (selected) {
            ctx.setColor(Theme.HIGHLIGHT_COLOR);
            ctx.fillRoundRect(own ? 1 : -Theme.CORNER - 1, 0, width + Theme.CORNER, height - 1, Theme.CORNER, Theme.CORNER);
        }

        ctx.translate(own ? bubbleInset : -bubbleInset - Theme.INDENT, 0);
        ctx.setColor(Theme.BUBBLE_COLOR);
        ctx.fillRoundRect(0, 0, width, bubbleHeight, Theme.CORNER, Theme.CORNER);
        ctx.setColor(selected ? Theme.SELECTED_COLOR : Theme.BORDER_COLOR);
        ctx.drawRoundRect(0, 0, width, bubbleHeight - 1, Theme.CORNER, Theme.CORNER);
        ctx.translate(own ? -bubbleInset : bubbleInset + Theme.INDENT, 0);
    }

    public String toString() {
        return "MessageRenderer";
    }
}
