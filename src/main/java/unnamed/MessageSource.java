package unnamed;

import java.util.Vector;

public interface MessageSource {

    public String textAt(int number);

    public String nameText(String location);

    public String idTitle(String location);

    public String labelAt(int number);

    public String receivedText(String location);

    public String sentTo(String location);

    public String quote(String location);

    public String amountText(int number);

    public String formatText(String location);

    public String describeEntry(ContactEntry widget);

    public String errorText(int name1, int name2);

    public String wrapText(String location);

    public String codeText(int number);

    public String idText(String location);

    public String defaultEventText();

    public String displayText(String location);

    public String idLabel(String location);

    public String idSummary(String location);

    public String idCaption(String location);

    public String idHint(String location);

    public String topicByUser(String name1, String name2);

    public String emptyEventText();

    public String topicsOfDay(Vector name1, int name2, String name3);

    public String phoneText(String location);

    public String textTo(String name1, String name2);

    public String userRole(int number, boolean flag);

    public String codeLabel(int number);

    public String currencyText(String location);

    public String nameLabel(String location);

    public boolean isWordChar(char number);

    public boolean isSpecialChar(char number);

    public boolean isSeparatorChar(char number);

    public void setItems(String[] name);

    public void setPlaceholders(String[] name);

    public String urlText(String location);

    public String idNotice(String location);

    public String entryWithCode(int number, ContactEntry name);

    public String lineText(int idx);

    public String lineLabel(int idx);

    public String lineHint(int idx);

    public String textFor(String name1, String name2);

    public String codeName(int number);

    public String formatDuration(long idx);

    public String formatTime(long idx);

    public String formatDate(long idx);

    public String settingsText(boolean hs, boolean he, boolean ms, boolean me, boolean hidden, boolean ispast);

    public String headerText(boolean checked, boolean divider);

    public String codeDescription(int number);

    public String codeTitle(int delay);

    public String idName(int min);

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
