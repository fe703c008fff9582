package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * The look of the application: fonts, sizes, icons and the colour palette.
 * Fonts, sizes and icons are set once when the class is loaded; {@link #apply}
 * only changes the colours, deriving the palette from the six theme colours.
 */
public final class Theme {

	/* --- fonts --- */

	public static final CachedFont smallFont = CachedFont.getFont(Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final CachedFont regularFont = CachedFont.getFont(Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static final CachedFont boldFont = CachedFont.getFont(Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static final CachedFont smallBoldFont = CachedFont.getFont(Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static final CachedFont largeFont = CachedFont.getFont(Font.STYLE_BOLD, Font.SIZE_LARGE);

	public static final CachedFont defaultFont = regularFont;
	public static final CachedFont textFont = regularFont;
	public static final CachedFont bodyFont = regularFont;
	public static final CachedFont BODY_FONT = regularFont;
	public static final CachedFont bodyText = regularFont;
	public static final CachedFont listFont = regularFont;
	public static final CachedFont itemFont = regularFont;
	public static final CachedFont primaryFont = regularFont;
	public static final CachedFont messageFont = regularFont;
	public static final CachedFont MESSAGE_FONT = regularFont;
	public static final CachedFont INCOMING_FONT = regularFont;
	public static final CachedFont OUTGOING_FONT = regularFont;
	public static final CachedFont inputFont = regularFont;
	public static final CachedFont nameFont = boldFont;
	public static final CachedFont headerFont = boldFont;
	public static final CachedFont titleFont = boldFont;
	public static final CachedFont TITLE_FONT = titleFont;
	public static final CachedFont labelFont = smallBoldFont;
	public static final CachedFont secondaryFont = smallFont;
	public static final CachedFont statusFont = smallFont;
	public static final CachedFont clockFont = smallBoldFont;
	public static final CachedFont softkeyFont = smallBoldFont;
	public static final CachedFont POPUP_FONT = smallFont;
	public static final CachedFont TIME_FONT = smallFont;
	public static final CachedFont variablesFont = smallFont;
	public static final CachedFont splashFont = smallFont;
	public static final CachedFont arrowFont = smallFont;

	/* --- sizes --- */

	public static final int margin = 2, MARGIN = margin, marginX = margin, marginY = margin;
	public static final int padding = 2, PADDING = padding, itemPadding = padding, rowPadding = padding,
			iconPadding = padding, leftPadding = padding;
	public static final int gap = 2, iconGap = gap, labelGap = gap, badgeGap = gap, sideGap = gap, rowGap = gap,
			focusGap = gap, matchGap = gap, spacing = gap, SPACING = gap, ITEM_SPACING = gap, lineSpacing = gap,
			inputSpacing = gap;
	public static final int indent = 8, INDENT = indent;
	public static final int textMargin = 4, textLeft = textMargin, iconMargin = 2, avatarMargin = 2,
			clockMargin = 2, softkeyMargin = 4, logoMargin = 4;
	public static final int topMargin = 2, TOP_MARGIN = topMargin, BOTTOM_MARGIN = 4;
	public static final int arc = 8, arcSize = arc, cornerArc = arc, CORNER_ARC = arc, CORNER = arc;
	public static final int cornerOffset = arc >> 1;
	public static final int arrowSize = 8, ARROW_SIZE = 4, NOTCH_WIDTH = arrowSize;
	public static final int PANEL_EXTENSION = arc, PANEL_OVERHANG = arc;
	public static final int scrollBarWidth = 4, scrollbarWidth = scrollBarWidth, SCROLL_BAR_WIDTH = scrollBarWidth;
	public static final int separatorHeight = 1, shadowHeight = 2;
	public static final int iconSize = 16, iconWidth = iconSize, sideIconWidth = iconSize, badgeWidth = 8,
			avatarSize = 32;
	public static final int lineHeight = listFont.lineHeight;
	public static final int itemHeight = Math.max(listFont.lineHeight, iconSize) + (padding << 1);
	public static final int iconRowHeight = iconSize + (padding << 1);
	public static final int statusBarHeight = Math.max(clockFont.lineHeight, 12) + 3;
	public static final int statusIconStep = 14, statusIconsX = 2;
	public static final int progressHeight = 3;
	/** Length of one busy-strip segment; a power of 2 */
	public static final int progressStep = 16;
	public static final int footerHeight = softkeyFont.lineHeight + 6;
	public static final int softkeyBarHeight = footerHeight + progressHeight;
	/** Event code of a drag for the text editor */
	public static final int DRAG = 2;

	/* --- icons --- */

	public static final Image modeIcon = Images.get("mode.png"), fullModeIcon = Images.get("full.png"),
			hintIcon = Images.get("hint.png");
	public static final Image incomingIcon = Images.get("in.png"), incomingReadIcon = incomingIcon,
			RECEIVED_ICON = incomingIcon, RECEIVED_ALT_ICON = incomingIcon;
	public static final Image outgoingIcon = Images.get("out.png"), outgoingConfirmedIcon = outgoingIcon,
			SENT_ICON = outgoingIcon, SENT_ALT_ICON = outgoingIcon;
	public static final Image messageIcon = incomingIcon, unreadIcon = Images.get("new.png"),
			markedIcon = Images.get("mark.png");
	public static final Image statusIcon = Images.get("status.png"), searchIcon = Images.get("find.png");
	public static final Image SMALL_TYPE_1 = Images.get("type.png"), SMALL_TYPE_2 = SMALL_TYPE_1,
			SMALL_TYPE_3 = SMALL_TYPE_1, SMALL_STATUS_4 = statusIcon, SMALL_STATUS_8 = statusIcon;
	public static final Image LARGE_TYPE_1 = Images.get("male.png"), LARGE_TYPE_2 = LARGE_TYPE_1,
			LARGE_TYPE_3 = LARGE_TYPE_1, LARGE_STATUS_4 = statusIcon, LARGE_STATUS_8 = statusIcon;

	/* --- colours (derived in apply) --- */

	public static int barColor, barLineColor, barTextColor;
	public static int background, backgroundColor, panelColor, PANEL_COLOR, itemColor, BUBBLE_COLOR;
	public static int textColor, TEXT_COLOR, foregroundColor, itemTextColor, activeTextColor, nameColor,
			POPUP_TEXT_COLOR;
	public static int secondaryColor, inactiveTextColor, emptyTextColor, statusColor, TIME_COLOR;
	public static int titleColor, TITLE_COLOR, headerColor, headerTextColor;
	public static int highlightColor, HIGHLIGHT_COLOR, selectedBackground, SELECTED_COLOR, toggleHighlight;
	public static int accentColor, selectedBorder, selectedSideColor, sliderColor, toggleFill, progressColor;
	public static int borderColor, BORDER_COLOR, frameColor, itemBorderColor, fieldBorderColor, separatorColor,
			sideColor, shadowColor;
	public static int scrollbarColor, scrollThumbColor, SCROLL_THUMB_COLOR, scrollTrackColor,
			SCROLL_TRACK_COLOR;
	public static int progressBackColor, progressDoneColor, progressIdleColor;
	public static int variablesBackground, variablesTextColor, variablesScrollColor;

	/**
	 * The six theme colours: bar, secondary, background, text, highlight and
	 * accent.
	 */
	private static final int[] colors = { 0x1f4e79, 0x5b9bd5, 0xffffff, 0x202020, 0xddebf7, 0xf4b183 };

	static {
		derive();
	}

	private Theme() {
	}

	/**
	 * Takes the six colours under the ThemeKeys of the table (those present) and
	 * derives the palette from them.
	 */
	public static final void apply(Hashtable values) {
		if (values != null) {
			read(values, ThemeKeys.firstColor, 0);
			read(values, ThemeKeys.secondColor, 1);
			read(values, ThemeKeys.thirdColor, 2);
			read(values, ThemeKeys.fourthColor, 3);
			read(values, ThemeKeys.fifthColor, 4);
			read(values, ThemeKeys.sixthColor, 5);
		}
		derive();
	}

	private static void read(Hashtable values, Byte key, int i) {
		Object v = values.get(key);
		if (v instanceof Integer) {
			colors[i] = ((Integer) v).intValue() & 0xffffff;
		}
	}

	private static void derive() {
		barColor = colors[0];
		background = backgroundColor = barTextColor = colors[2];
		textColor = TEXT_COLOR = foregroundColor = itemTextColor = activeTextColor = nameColor = colors[3];
		highlightColor = HIGHLIGHT_COLOR = selectedBackground = SELECTED_COLOR = toggleHighlight = colors[4];
		accentColor = selectedBorder = selectedSideColor = sliderColor = toggleFill = progressColor = colors[5];

		barLineColor = mix(barColor, 0x000000, 3);
		panelColor = PANEL_COLOR = itemColor = mix(background, 0xffffff, 2);
		BUBBLE_COLOR = mix(highlightColor, 0xffffff, 2);
		POPUP_TEXT_COLOR = textColor;
		secondaryColor = inactiveTextColor = emptyTextColor = statusColor = TIME_COLOR = mix(textColor, background, 2);
		titleColor = TITLE_COLOR = headerTextColor = barColor;
		headerColor = mix(barColor, background, 3);
		borderColor = BORDER_COLOR = frameColor = itemBorderColor = fieldBorderColor = colors[1];
		separatorColor = sideColor = mix(textColor, background, 2);
		shadowColor = mix(background, 0x000000, 3);
		scrollTrackColor = SCROLL_TRACK_COLOR = mix(background, textColor, 6);
		scrollbarColor = scrollThumbColor = SCROLL_THUMB_COLOR = colors[1];
		progressBackColor = barLineColor;
		progressDoneColor = mix(progressColor, barColor, 2);
		progressIdleColor = barColor;
		variablesBackground = textColor;
		variablesTextColor = secondaryColor;
		variablesScrollColor = accentColor;
	}

	/**
	 * Returns the rows of a vertical gradient of the given height, from the
	 * secondary colour down to the bar colour.
	 */
	public static final int[] gradient(int n) {
		if (n < 0) {
			n = 0;
		}
		int[] rows = new int[n];
		int top = colors[1];
		for (int i = 0; i < n; i++) {
			rows[i] = blend(top, barColor, i, n);
		}
		return rows;
	}

	/** Moves colour a towards b by 1/parts of the way */
	private static int mix(int a, int b, int parts) {
		return blend(a, b, 1, parts);
	}

	/** The colour at step i of n between a and b */
	private static int blend(int a, int b, int i, int n) {
		if (n <= 0) {
			return a;
		}
		int r = ((a >> 16) & 0xff) + ((((b >> 16) & 0xff) - ((a >> 16) & 0xff)) * i) / n;
		int g = ((a >> 8) & 0xff) + ((((b >> 8) & 0xff) - ((a >> 8) & 0xff)) * i) / n;
		int bl = (a & 0xff) + (((b & 0xff) - (a & 0xff)) * i) / n;
		return (r << 16) | (g << 8) | bl;
	}
}
