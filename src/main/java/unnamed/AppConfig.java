/*
 * Reads two bundled property resources once at startup and keeps the results in static fields that
 * the rest of the program reads through getters. The user resource is read first, then the device
 * resource, both through the same PropertyTable. The first file supplies credentials, prefix,
 * language, plugins and theme; the second supplies server, display, key and capture settings. load
 * must run before any getter or builder, or they return null or zero. loadThemes and the URL
 * builders derive their values from fields that load has set.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDletStateChangeException;

public final class AppConfig {

    private static String username;
    private static String password;
    private static String prefix;
    private static String clientInstance;
    private static String serverConfiguration;
    private static String versionNumber;
    private static String socketUrl;
    private static String webServerUrl;
    private static String webPageUrl;
    private static String downloaderPath;
    private static String premiumPath;
    private static String deviceKey;
    private static int screenSize;
    private static int fontSize;
    private static String[] pluginNames;
    private static String langKey;
    private static String lang;
    private static boolean canHideMidlet;
    /**
     * Six key slots: 0 left soft, 1 right soft, 2 C, 3 back, 4 green, and 5, which load always
     * sets to 0; 0 in a slot means no key is bound there.
     */
    private static final int[] keyCodes = new int[6];
    private static String iconPosition;
    private static String captureWidth;
    private static String captureHeight;
    private static String defaultTheme;
    private static String googleMapsKey;

    /**
     * Any failure to open or parse either resource becomes a MIDletStateChangeException, so
     * startup stops instead of running half configured; each stream is closed in finally, and
     * close errors are ignored.
     */
    public static void load(Class clazz, String userPropsName, String deviceKeyPropsName)
            throws MIDletStateChangeException {
        PropertyTable properties = new PropertyTable();
        InputStream input = null;
        // Holds plugin names in first-seen order with duplicates dropped; it is copied into
        // pluginNames at the end.
        Vector vector = new Vector(10);

        // load user properties
        try {
            input = clazz.getResourceAsStream(userPropsName);
            properties.load(input);
        } catch (Exception exception) {
            // getResourceAsStream returns null for a missing resource, so that case also ends up
            // here through load.
            throw new MIDletStateChangeException("Can't initialize user settings. is user.properties missing?");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
                input = null;
            }
        }

        clientInstance = properties.getString("clientInstance", null);
        
        // A client instance replaces the login: username and password are required only when
        // clientInstance is absent, and both are nulled otherwise; getProductId depends on this.
        if(clientInstance == null) {
            username = properties.getRequiredString("username");
            password = properties.getRequiredString("password");
        }else {
        	password = null;
        	username = null;
        }
        prefix = properties.getRequiredString("prefix");
        lang = properties.getRequiredString("lang").toLowerCase();
        // The language is lowercased before use, so lang "EN" gives lang "en" and langKey
        // "lang_en".
        langKey = (new StringBuffer()).append("lang_").append(lang).toString();
        String plugins = properties.getString("plugins", "");
        defaultTheme = properties.getRequiredString("default.theme");
        
        // load device properties
        try {
            // Device keys are loaded into the same table after the user keys.
            input = clazz.getResourceAsStream(deviceKeyPropsName);
            properties.load(input);
        } catch (Exception ex) {
            throw new MIDletStateChangeException("Can't initialize device settings. is device.properties missing?");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
                input = null;
            }
        }

        serverConfiguration = properties.getRequiredString("serverConfiguration");
        versionNumber = properties.getRequiredString("versionNumber");
        deviceKey = properties.getRequiredString("device.key");

        socketUrl = new StringBuffer().append("socket://").append(properties.getRequiredString("server.host")).append(':').append(properties.getRequiredInt("server.port")).toString();
        webServerUrl = (new StringBuffer()).append("http://").append(properties.getRequiredString("webserver.host")).toString();
        
        webPageUrl = (new StringBuffer()).append("http://").append(properties.getRequiredString("webpage.url")).toString();
        
        screenSize = properties.getRequiredInt("screen.size");
        // Optional keys fall back to defaults here: font size 0, can.hide.midlet false, and any
        // unset key code 0.
        fontSize = properties.getInt("font.size", 0);
        downloaderPath = properties.getRequiredString("downloader.path");
        premiumPath = properties.getRequiredString("premium.path");
        canHideMidlet = properties.getBoolean("can.hide.midlet", false);
        googleMapsKey = properties.getRequiredString("google.maps.key");
        
        // Each comma-separated name is trimmed and added only if not already present, so "a, b,a"
        // yields {"a", "b"}.
        Tokenizer tokenizer = new Tokenizer(properties.getString("plugins", ""), ",", false);
        do {
            if (!tokenizer.hasMoreTokens()) {
                break;
            }
            String s = tokenizer.nextToken().trim();
            if (!vector.contains(s)) {
                vector.addElement(s);
            }
        } while (true);
        tokenizer = new Tokenizer((new StringBuffer()).append(plugins).toString(), ",", false);
        do {
            if (!tokenizer.hasMoreTokens()) {
                break;
            }
            String s1 = tokenizer.nextToken().trim();
            if (!vector.contains(s1)) {
                vector.addElement(s1);
            }
        } while (true);
        pluginNames = new String[vector.size()];
        vector.copyInto(pluginNames);

        // Keys are stored by fixed slot, not in the order they are read; see keyCodes for the slot
        // meanings.
        keyCodes[3] = properties.getInt("key.code.back", 0);
        keyCodes[0] = properties.getInt("key.code.soft.left", 0);
        keyCodes[1] = properties.getInt("key.code.soft.right", 0);
        keyCodes[2] = properties.getInt("key.code.c", 0);
        keyCodes[4] = properties.getInt("key.code.green", 0);
        keyCodes[5] = 0;
        
        iconPosition = properties.getString("icon.position", null);

        // A value such as "240x320" gives width "240" and height "320", kept as strings; a missing
        // value, an empty one or a leading 'x' leaves both null.
        String capture = properties.getString("capture.size", null);
        if (capture != null && !"".equals(capture)) {
            int x = capture.indexOf('x');
            if (x > 0) {
                captureWidth = capture.substring(0, x);
                captureHeight = capture.substring(x + 1, capture.length());
            }
        }
    }
    
    /**
     * Parses the first six tokens of default.theme as hex RGB, so "FF0000" becomes 16711680; fewer
     * than six tokens throws ArrayIndexOutOfBoundsException, and a non-hex token throws
     * NumberFormatException. Each call builds a new table.
     */
    public static final Hashtable loadThemes() {
        String[] colors = Tokenizer.split(defaultTheme, ", ", false);

        Hashtable themes = new Hashtable();
        Attributes.setInt(themes, ThemeKeys.firstColor, Integer.parseInt(colors[0], 16));
        Attributes.setInt(themes, ThemeKeys.secondColor, Integer.parseInt(colors[1], 16));
        Attributes.setInt(themes, ThemeKeys.thirdColor, Integer.parseInt(colors[2], 16));
        Attributes.setInt(themes, ThemeKeys.fourthColor, Integer.parseInt(colors[3], 16));
        Attributes.setInt(themes, ThemeKeys.fifthColor, Integer.parseInt(colors[4], 16));
        Attributes.setInt(themes, ThemeKeys.sixthColor, Integer.parseInt(colors[5], 16));

        return themes;
    }

    public static final String getUsername() {
        return username;
    }

    public static final String getPassword() {
        return password;
    }

    public static String getClientInstance() {
        return clientInstance;
    }

    public static final String getPrefix() {
        return prefix;
    }

    public static final String getServerConfiguration() {
        return serverConfiguration;
    }

    public static final String getVersionNumber() {
        return versionNumber;
    }

    public static final String[] getPluginNames() {
        return pluginNames;
    }
    
    public static final String getLangKey() {
        return langKey;
    }

    public static final boolean canHideMidlet() {
        return canHideMidlet;
    }

    public static final int getScreenSize() {
        return screenSize;
    }

    public static final int getFontSize() {
        return fontSize;
    }

    public static final String getDeviceKey() {
        return deviceKey;
    }

    public static String getSocketUrl() {
        return socketUrl;
    }

    public static final String getWebServerUrl() {
        return webServerUrl;
    }
    
    public static final String getWebPageUrl() {
        return webPageUrl;
    }
    
    /**
     * Builds the web server URL plus the downloader path, followed by the product id and the
     * language as query parameters; buildPremiumUrl does the same with the premium path.
     */
    public static final String buildDownloaderUrl() {
        return (new StringBuffer()).append(webServerUrl)
                .append(downloaderPath)
                .append("?clientInstance=")
                .append(getProductId())
                .append("&selectedLang=")
                .append(lang)
                .toString();
    }

    public static final String buildPremiumUrl() {
        return (new StringBuffer()).append(webServerUrl)
                .append(premiumPath)
                .append("?clientInstance=")
                .append(getProductId())
                .append("&selectedLang=")
                .append(lang)
                .toString();
    }
    
    public static final String getLang() {
        return lang;
    }

    /**
     * Scans the slots in order and returns the first index whose code matches, or -1; because
     * unbound slots hold 0, a keyCode of 0 matches the first unbound slot.
     */
    public static final int findKeyIndex(int keyCode) {
        for (int i = 0; i < 6; i++) {
            if (keyCode == keyCodes[i]) {
                return i;
            }
        }

        
        return -1;
    }

    /**
     * i must be 0 to 5, or the array access throws.
     */
    public static final int getKeyCode(int i) {
        return keyCodes[i];
    }

    public static final boolean isKeyBound(int i) {
        return keyCodes[i] != 0;
    }

    /**
     * Matches only the exact values "L" and "R", so a missing or other icon.position makes both
     * checks false.
     */
    public static boolean isLeftIconPosition() {
        return "L".equals(iconPosition);
    }

    public static boolean isRightIconPosition() {
        return "R".equals(iconPosition);
    }

    public static String getCaptureWidth() {
        return captureWidth;
    }

    public static String getCaptureHeight() {
        return captureHeight;
    }
    
    /**
     * @return the id the server knows this installation by: the client instance, else the user name
     */
    public static final String getProductId() {
        return clientInstance != null ? clientInstance : username;
    }

    public static final String getPlatform() {
        return System.getProperty("microedition.platform");
    }

    /**
     * Gives "name/version (platform)", with the configured version number and the device's
     * microedition.platform property.
     */
    public static final String getUserAgent() {
        return new StringBuffer().append("Mobichat/").append(versionNumber).append(" (")
                .append(getPlatform()).append(')').toString();
    }

    /**
     * @return the number before the first dot of the version number
     */
    public static final int getVersionMajor() {
        return versionPart(0);
    }

    /**
     * @return the number after the first dot of the version number
     */
    public static final int getVersionMinor() {
        return versionPart(1);
    }

    /**
     * Splits the version on dots: "2.5.1" gives major 2 and minor 5, "3" gives minor 0, and a
     * non-numeric part gives 0.
     */
    private static int versionPart(int index) {
        String[] parts = Tokenizer.split(versionNumber, ".", false);
        try {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static final String getGoogleMapsKey() {
        return googleMapsKey;
    }
}
