package unnamed;

import java.util.Vector;

public interface MessageSource {

    public String textAt(int index);

    public String nameText(String name);

    public String idTitle(String id);

    public String labelAt(int index);

    public String receivedText(String text);

    public String sentTo(String destination);

    public String quote(String text);

    public String amountText(int code);

    public String formatText(String text);

    public String describeEntry(ContactEntry entry);

    public String errorText(int code, int subcode);

    public String wrapText(String text);

    public String codeText(int code);

    public String idText(String id);

    public String defaultEventText();

    public String displayText(String id);

    public String idLabel(String id);

    public String idSummary(String id);

    public String idCaption(String id);

    public String idHint(String id);

    public String topicByUser(String topic, String user);

    public String emptyEventText();

    public String topicsOfDay(Vector topics, int day, String name);

    public String phoneText(String phone);

    public String textTo(String text, String destination);

    public String userRole(int user, boolean creator);

    public String codeLabel(int code);

    public String currencyText(String currency);

    public String nameLabel(String name);

    public boolean isWordChar(char c);

    public boolean isSpecialChar(char c);

    public boolean isSeparatorChar(char c);

    public void setItems(String[] items);

    public void setPlaceholders(String[] placeholders);

    public String urlText(String url);

    public String idNotice(String id);

    public String entryWithCode(int code, ContactEntry entry);

    public String lineText(int line);

    public String lineLabel(int line);

    public String lineHint(int line);

    public String textFor(String text, String destination);

    public String codeName(int code);

    public String formatDuration(long millis);

    public String formatTime(long millis);

    public String formatDate(long millis);

    public String settingsText(boolean tabs, boolean account, boolean chat, boolean keys, boolean events, boolean topics);

    public String headerText(boolean title, boolean text);

    public String codeDescription(int code);

    public String codeTitle(int code);

    public String idName(int id);

    public String title(String site);

    public String formatCounter(int bytes);

    public String minutesAgo(long minutes);

    public String hoursAgo(long hours);

    public String daysAgo(long days);

    public String contactExported(String name);

    public String importSummary(int total, int modified);

    public String titleFor(String name);

    public String textFor(String name);

    public String resultText(int code);

    public String statusText(int status);

    public String statusText(String status);

    public String format(boolean first, boolean second);

    public String format(boolean first, boolean second, boolean third, boolean fourth, boolean fifth, boolean sixth);

    public String formatUnreadCount(int count);

    public String syncStateText(int state, String name);

    public String categoryTitle(int category);

    public String formatStatus(String status, boolean flag);

    public String pageTitle(int page);

    public String resolve(String message);

    public String openContactPrompt(String name);

    public String formatVersion(int major, int minor);

    public String disconnectPrompt(int bytes);

}
