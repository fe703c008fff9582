package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The English language pack and the texts formatted from it */
public class TextsTest {

    @BeforeClass
    public static void english() {
        new lang_en.Ext().perform();
    }

    @Test
    public void elapsedTimeSwitchesFromHoursToDaysAtOneDay() {
        long hour = 3600000L;
        assertEquals("just now", Formatter.formatElapsed(0, 59000));
        assertEquals(Messages.minutesAgo(59), Formatter.formatElapsed(0, 59 * 60000L));
        assertEquals(Messages.hoursAgo(12), Formatter.formatElapsed(0, 12 * hour));
        assertEquals(Messages.hoursAgo(23), Formatter.formatElapsed(0, 23 * hour + 59 * 60000L));
        assertEquals(Messages.daysAgo(1), Formatter.formatElapsed(0, 24 * hour));
    }

    static void collect(File dir, Pattern p, TreeSet names) throws Exception {
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                if (!files[i].getName().equals("lang_en"))
                    collect(files[i], p, names);
            } else if (files[i].getName().endsWith(".java") && !files[i].getName().equals("Messages.java")) {
                FileInputStream in = new FileInputStream(files[i]);
                byte[] b = new byte[(int) files[i].length()];
                int n = 0;
                while (n < b.length)
                    n += in.read(b, n, b.length - n);
                in.close();
                Matcher m = p.matcher(new String(b, "UTF-8"));
                while (m.find())
                    names.add(m.group(1));
            }
        }
    }

    @Test
    public void everyTextTheCodeReadsIsFilled() throws Exception {
        TreeSet names = new TreeSet();
        collect(new File("src/main/java"), Pattern.compile("\\bMessages\\s*\\.\\s*([A-Za-z_][A-Za-z0-9_]*)\\b(?!\\s*\\()"), names);
        TreeSet unfilled = new TreeSet();
        int checked = 0;
        for (Object o : names) {
            Field f;
            try {
                f = Messages.class.getField((String) o);
            } catch (NoSuchFieldException e) {
                continue;
            }
            if (!Modifier.isStatic(f.getModifiers()))
                continue;
            checked++;
            Object v = f.get(null);
            if (v instanceof String[]) {
                String[] a = (String[]) v;
                for (int i = 0; i < a.length; i++)
                    if (a[i] == null || a[i].equals("?"))
                        unfilled.add(o + "[" + i + "]");
            } else if (v == null || v.equals("?"))
                unfilled.add(o);
        }
        assertTrue(checked > 100);
        assertEquals("texts left unfilled by lang_en", "[]", unfilled.toString());
    }
}
