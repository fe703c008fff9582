package unnamed;

/**
 * Byte keys of the user search criteria (web server message 55); 1 and 2 are the offset and limit.
 */
public interface SearchKeys {
    public static final Byte access = new Byte((byte) 3);
    public static final Byte visibility = new Byte((byte) 4);
    public static final Byte ageRange = new Byte((byte) 5);
    public static final Byte gender = new Byte((byte) 6);
    public static final Byte hasPhoto = new Byte((byte) 7);
    public static final Byte networkProfiles = new Byte((byte) 8);
    public static final Byte nearby = new Byte((byte) 9);
    public static final Byte radius = new Byte((byte) 10);
    public static final Byte selection = new Byte((byte) 11);
    public static final Byte lookingFor = new Byte((byte) 12);
    public static final Byte orientation = new Byte((byte) 13);
    public static final Byte maritalStatus = new Byte((byte) 14);
    public static final Byte drugs = new Byte((byte) 15);
    public static final Byte occupation = new Byte((byte) 16);
    public static final Byte living = new Byte((byte) 17);
    public static final Byte height = new Byte((byte) 18);
    public static final Byte weight = new Byte((byte) 19);
    public static final Byte userId = new Byte((byte) 20);
}
