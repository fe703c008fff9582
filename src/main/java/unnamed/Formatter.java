package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

public final class Formatter {
    private static final Random random = new Random();

    /**
     * The shift keeps the magnitude at or below 2^61, so Math.abs never sees Long.MIN_VALUE. The
     * result always lies between -2^61-1 and -1.
     */
    public static long nextNegativeLong() {
        return -Math.abs(random.nextLong() >> 2) - 1;
    }

    /**
     * Shared by every formatting call; each call overwrites the date and calendar time before
     * reading fields.
     */
    private static final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

    private static final Date date = new Date();

    /**
     * Hours are not padded, minutes and seconds are, e.g. 9 h 5 min 7 s gives "9:05:07".
     */
    public static final String formatClock(long millis, boolean showDate, boolean includeSeconds) {
        date.setTime(millis);
        calendar.setTime(date);
        StringBuffer sb = new StringBuffer();
        if (showDate) // date, month
            sb.append(calendar.get(Calendar.DAY_OF_MONTH)).append(' ').append(Messages.monthNames[calendar.get(Calendar.MONTH)]).append(' ');
        sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(':');
        if (calendar.get(Calendar.MINUTE) < 10)
            sb.append('0');
        sb.append(calendar.get(Calendar.MINUTE));
        if (includeSeconds) {
            sb.append(':');
            if (calendar.get(Calendar.SECOND) < 10)
                sb.append('0');
            sb.append(calendar.get(Calendar.SECOND));
        }
        return sb.toString();
    }

    public static final String formatClockDate(long millis, boolean showYear) {
        return formatDate(millis, showYear, false);
    }

    public static final String formatDate(long millis, boolean includeYear, boolean includeTime) {
        date.setTime(millis);
        calendar.setTime(date);
        StringBuffer sb = new StringBuffer();
        // Output ends with a space when the year is left out.
        sb.append(calendar.get(Calendar.DAY_OF_MONTH)).append(' ').append(Messages.monthNames[calendar.get(Calendar.MONTH)]).append(' ');
        if (includeYear)
            sb.append(calendar.get(Calendar.YEAR));
        if (includeTime) {
            sb.append(" ").append(calendar.get(Calendar.HOUR_OF_DAY)).append(':');
            if (calendar.get(Calendar.MINUTE) < 10)
                sb.append('0');
            sb.append(calendar.get(Calendar.MINUTE));
        }
        return sb.toString();
    }

    /**
     * The flag only adds the day and month prefix; no year is printed.
     */
    public static final String formatDateYear(long millis, boolean showYear) {
        return formatClock(millis, showYear, false);
    }

    public static final String formatDateTime(long time) {
        return formatClock(time, true, false);
    }

    /**
     * Returns the fixed template from timePattern, not the current time.
     */
    public static final String formatNow() {
        return timePattern(true, false);
    }

    public static final String formatDateTimeSeconds(long time) {
        return formatClock(time, true, true);
    }

    public static final String timePattern(boolean showDate, boolean showSeconds) {
        // Fixed templates with the shape of formatClock output, not formatted times.
        return showDate ? (showSeconds ? "88 Mmm, 88:88:88" : "88 Mmm, 88:88") : (showSeconds ? "88:88:88" : "88:88");
    }

    public static final int packRgb(int red, int green, int blue) {
        // Each channel is masked to 8 bits, e.g. (0x12, 0x34, 0x56) gives 0x123456 and 256 becomes
        // 0.
        return blue & 0xff | (green & 0xff) << 8 | (red & 0xff) << 16;
    }

    public static final String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Negative ratio blends toward black, positive toward white, weight out of 128. Channel 100 at
     * ratio 64 gives (100*64 + 255*64) >> 7 = 177.
     */
    public static final int shadeColor(int rgb, byte ratio) {
        int color = ratio < 0 ? 0 : 255; // shade color to black or white
        int weight = Math.abs(ratio);
        return packRgb((redChannel(rgb) * (128 - weight) + color * weight) >> 7,
            (greenChannel(rgb) * (128 - weight) + color * weight) >> 7, (blueChannel(rgb) * (128 - weight) + color * weight) >> 7);
    }

    public static final int luminance(int rgb) {
        // Weights sum to 255 and the shift divides by 256, so pure white yields 254.
        return (redChannel(rgb) * 77 + greenChannel(rgb) * 150 + blueChannel(rgb) * 28) >> 8;
    }

    public static final int invertColor(int rgb) {
        // Only meaningful for values up to 0xffffff; 0x000000 becomes 0xffffff.
        return 0xffffff - rgb;
    }

    public static final int toRgb(int r, int g, int b) {
        return b & 0xff | (g & 0xff) << 8 | (r & 0xff) << 16;
    }

    public static final int blueChannel(int rgb) {
        return rgb & 0xff;
    }

    public static final int greenChannel(int rgb) {
        return rgb >> 8 & 0xff;
    }

    public static final int redChannel(int rgb) {
        return rgb >> 16 & 0xff;
    }

    public static final int[] interpolateColors(int rgb, int rgb2, int n) {
        return gradient(redChannel(rgb), greenChannel(rgb), blueChannel(rgb), redChannel(rgb2), greenChannel(rgb2),
            blueChannel(rgb2), n);
    }

    public static final int[] gradient(int r, int g, int b, int r2, int g2, int b2, int n) {
        final int[] gradient = new int[n];
        // Clamped to 1 so n = 1 avoids division by zero and returns just the start colour; n = 0
        // returns an empty array.
        final int last = Math.max(gradient.length - 1, 1);
        for (int i = 0; i < gradient.length; i++)
            gradient[i] = toRgb(r + (r2 - r) * i / last, g + (g2 - g) * i / last, b
                    + (b2 - b) * i / last);
        return gradient;
    }

    public static final String formatDistance(int distance) {
        // Integer.MAX_VALUE yields an empty string. Values below 1000, negatives included, print
        // "< 1km".
        if (distance < Integer.MAX_VALUE) {
            StringBuffer sb = new StringBuffer(100);
            if (distance < 1000)
                sb.append("< 1km");
            else {
                int km = distance / 1000;
                // One decimal, truncated, not rounded: 2399 gives "2.3km".
                sb.append(km).append(".").append((distance - km * 1000) / 100).append("km");
            }
            return sb.toString();
        } else
            return "";
    }

    public static void setTimeZone(String id) {
        // An empty id leaves the current zone unchanged.
        if ("".equals(id))
            return;
        final TimeZone timezone = TimeZone.getTimeZone(id);
        calendar.setTimeZone(timezone);
    }

    public static final String formatStatus(int status) {
        return Messages.statusText(status);
    }

    public static final String formatElapsed(long start, long end) {
        // Negative spans clamp to 0. 90 minutes gives hoursAgo(1), 1500 minutes gives daysAgo(1).
        long elapsed = Math.max(0, end - start) / 60000; // min
        if (elapsed == 0)
            return Messages.justNow;
        if (elapsed < 60)
            return Messages.minutesAgo(elapsed);
        long hours = elapsed / 60;
        if (hours < 24)
            return Messages.hoursAgo(hours);
        return Messages.daysAgo(hours / 24);
    }
}
