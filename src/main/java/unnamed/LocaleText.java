package unnamed;

import java.util.Vector;

public interface LocaleText {

    public String countText(int number);

    public String withName(String location);

    public String withTitle(String location);

    public String numberText(int number);

    public String withSender(String location);

    public String withRecipient(String location);

    public String withText(String location);

    public String amountText(int number);

    public String withFile(String location);

    public String entryText(ContactEntry widget);

    public String rangeText(int name1, int name2);

    public String withGroup(String location);

    public String itemsText(int number);

    public String withPlace(String location);

    public String defaultText();

    public String withUser(String location);

    public String withContact(String location);

    public String withNick(String location);

    public String withSubject(String location);

    public String withDate(String location);

    public String combine(String name1, String name2);

    public String fallbackText();

    public String listText(Vector name1, int name2, String name3);

    public String withEvent(String location);

    public String nameWithDetail(String name1, String name2);

    public String stateText(int number, boolean flag);

    public String progressText(int number);

    public String withChoice(String location);

    public String withLabel(String location);

    public boolean isVowel(char number);

    public boolean isConsonant(char number);

    public boolean isSeparator(char number);

    public void fillDayNames(String[] name);

    public void fillMonthNames(String[] name);

    public String withUrl(String location);

    public String withSize(String location);

    public String entryCountText(int number, ContactEntry name);

    public String indexText(int idx);

    public String levelText(int idx);

    public String optionText(int idx);

    public String labelWithValue(String name1, String name2);

    public String typeText(int number);

    public String durationText(long idx);

    public String timeText(long idx);

    public String dateText(long idx);

    public String flagsText(boolean hs, boolean he, boolean ms, boolean me, boolean hidden, boolean ispast);

    public String switchText(boolean checked, boolean divider);

    public String filesText(int number);

    public String delayText(int delay);

    public String minutesText(int min);

}
