/*
 * Maps integer codes to categories, display names and timeout values, and cleans up phone numbers.
 * The number helpers chain private steps on one StringBuffer: stripWhitespace lowercases and drops
 * spaces, tabs and newlines, removeBetween cuts bracketed parts, and keepDigits leaves only '+'
 * and digits.
 */
package unnamed;

/**
 * A utility class with constants and methods specific for this IM server.
 */
public class ImUtils implements ThumbSizes {

    private static int[] WEIGHTS = { 1024, 256, 16, 64, 32, 512 };

    /**
     * Codes 2, 8 and 2048 map to 0, 2 and 4, codes 4096 and 8192 share 3, and every other code,
     * including 1, falls to category 1.
     */
    public final static int categoryOf(final int type) {
        switch (type) {
        case 2:
            return 0;
        case 8:
            return 2;
        case 2048:
            return 4;
        case 4096:
        case 8192:
            return 3;
        default:
            return 1;
        }
    }

    /**
     * True only for codes in the fallback category 1 other than 1 itself, so 16 gives true while
     * 1, 2 and 8192 give false.
     */
    public final static boolean isGeneric(final int type) {
        return categoryOf(type) == 1 && type != 1;
    }

    /**
     * Returns the shared static array, so a caller that writes into it changes it for every later
     * caller.
     */
    public final static int[] getWeights() {
        return WEIGHTS;
    }

    /**
     * Code 0 yields an empty string, and a code with no case yields its number in square brackets,
     * such as "[3]".
     */
    public final static String networkName(final int type) {
        switch (type) {
        case 0:
            return "";
        case 1:
            return "Parlora";
        case 2:
            return "Phone";
        case 4:
            return "Skype";
        case 8:
            return "Email";
        case 16:
            return "ICQ";
        case 32:
            return "MSN";
        case 64:
            return "Jabber";
        case 128:
            return "Yahoo";
        case 256:
            return "GTalk";
        case 512:
            return "AOL";
        case 1024:
            return "GG";
        case 2048:
            return "Jajah";
        case 4096:
            return "Twitter";
        case 8192:
            return "Blip";
        default:
            return "[" + type + "]";
        }
    }

    /**
     * Codes with no case are named "Message-" plus the number, so 3 yields "Message-3".
     */
    public final static String messageTypeName(final int type) {
        switch (type) {
        case 0:
            return "Ping";
        case 1:
            return "Login";
        case 2:
            return "Login-Result";
        case 5:
            return "Logout";
        case 6:
            return "Location-Change";
        case 7:
            return "Text-Message";
        case 8:
            return "Contacts";
        case 18:
            return "Client-Error";
        case 20:
            return "Config";
        case 24:
            return "Own-Location";
        case 25:
            return "Presence-Location";
        case 32:
            return "Presence-Location-List";
        case 33:
            return "Presence-Change";
        case 34:
            return "Jajah-Call";
        case 39:
            return "Text-Message-Ack";
        case 40:
            return "Presence-Change-Ack";
        case 41:
            return "Event-Message";
        case 49:
            return "IM-Login-Status";
        default:
            return "Message-" + type;
        }
    }

    /**
     * A null string yields an empty buffer rather than an exception.
     */
    private final static StringBuffer stripWhitespace(final String s) {
        final int n = s == null ? 0 : s.length();
        final StringBuffer b = new StringBuffer(n + 5);
        for (int i = 0; i < n; i++) {
            final char c = s.charAt(i);
            switch (c) {
            case ' ':
            case '\n':
            case '\t':
                break;
            default:
                b.append(Character.toLowerCase(c));
                break;
            }
        }
        return b;
    }

    /**
     * Finds the first before and the first after at or past it, deletes both and everything
     * between, and reports whether it did; an unmatched marker leaves the buffer unchanged.
     */
    private final static boolean removeBetween(final StringBuffer b,
            final String before, final String after) {
        final String s = b.toString();
        final int i = s.indexOf(before);
        if (i == -1)
            return false;
        final int j = s.indexOf(after, i);
        if (j == -1)
            return false;
        b.delete(i, j + after.length());
        return true;
    }

    /**
     * Walks from the end so that deleting a character does not shift the indices still to be
     * checked.
     */
    private final static void keepDigits(final StringBuffer b) {
        for (int i = b.length() - 1; i >= 0; i--) {
            switch (b.charAt(i)) {
            case '+':
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                break;
            default:
                b.delete(i, i + 1);
                break;
            }
        }
    }

    public final static String normalizeNumber(final String s) {
        return stripWhitespace(s).toString();
    }

    public final static String formatNumber(final String s, final String prefix) {
        final StringBuffer b = stripWhitespace(s);
        // Repeats until no bracketed pair is left, so "(0)12(3)4" becomes "124".
        while (removeBetween(b, "(", ")"))
            ;
        keepDigits(b);
        // With a prefix, a leading '+' is kept, a single leading zero is replaced by the prefix, a
        // double zero becomes '+', and any other digit gets the prefix in front: with prefix "+9",
        // "0 301" gives "+9301" and "0044 1" gives "+441".
        if (b.length() > 0 && prefix != null) {
            switch (b.charAt(0)) {
            case '+':
                break;
            case '0':
                b.delete(0, 1);
                if (b.length() > 0 && b.charAt(0) == '0') {
                    b.setCharAt(0, '+'); // 00 dials abroad: the country code follows
                    break;
                }
                b.insert(0, prefix);
                break;
            default:
                b.insert(0, prefix);
                break;
            }
        }
        return b.toString();
    }

    /**
     * Codes 4 and 5 give 10, codes 6 to 8 give 13, and all others give 9.
     */
    public final static int timeoutFor(final int type) {
        switch (type) {
        case 4:
        case 5:
            return 10;
        case 6:
        case 7:
        case 8:
            return 13;
        default:
            return 9;
        }
    }
}
