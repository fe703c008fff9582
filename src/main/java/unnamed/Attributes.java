/*
 * Holds a typed record as a type code, a numeric key and a Hashtable of values keyed by Byte. Each
 * value type has a static getter and setter that work on any such Hashtable, and instance versions
 * that pass this object's own table to them, so both paths read and write the same entries.
 * Setters for object values remove the entry when given null, so a null is never stored and
 * isMissing then reports the key as absent. The short-named methods further down are aliases that
 * forward to these same accessors.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Generic model for storing typed attributes of structured data objects.
 */
public class Attributes {

    /**
     * Type code that toString passes to ImUtils.messageTypeName.
     */
    protected int type;
    /**
     * Numeric key: 0 unless given to a constructor or set through setKey or setSession.
     */
    protected long key;
    /**
     * Entries keyed by Byte. The object held here is the one returned by getValues and getAll, so
     * changes made through either are seen by this object too.
     */
    protected Hashtable values;
    
    /**
     * Shared instances stored by setBoolean, so no new Boolean is made on each write.
     */
    protected static final Boolean TRUE_VALUE = new Boolean(true);
    protected static final Boolean FALSE_VALUE = new Boolean(false);
    
    /**
     * Leaves type and key at zero and values null. The instance accessors dereference values, so
     * this protected field has to be assigned before they are used.
     */
    public Attributes() {
    }

    /**
     * The key defaults to 0 and a fresh empty table is made.
     */
    public Attributes(int type) {
        this(0, type, new Hashtable());
    }
    
    /**
     * The given table is used directly as this object's storage, with key 0.
     */
    public Attributes(int type, Hashtable values) {
        this(0, type, values);
    }

    public Attributes(long key, int type) {
        this(key, type, new Hashtable());
    }
    
    public Attributes(long key, int type, Hashtable values) {
        this.key = key;
        this.type = type;
        this.values = values;
    }
    
    public long getKey() {
        return key;
    }
    
    public void setKey(long key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public Hashtable getValues() {
        return values;
    }

    /**
     * Presence is judged by a null lookup. Because the object setters remove on null, an absent
     * key and a cleared key look alike.
     */
    public static boolean isMissing(Hashtable values, Byte key) {
        return values.get(key) == null;
    }
    
    public boolean isMissing(Byte key) {
        return isMissing(values, key);
    }
    
    public static void removeValue(Hashtable values, Byte key) {
        values.remove(key);        
    }
    
    public void removeValue(Byte key) {
        removeValue(values, key);
    }

    // types
    public boolean getBoolean(Byte key) {
        return getBoolean(values, key);
    }

    /**
     * Unboxing a missing key throws NullPointerException, and a non-Boolean entry throws
     * ClassCastException, so check isMissing first when the key may be absent.
     */
    public static boolean getBoolean(Hashtable values, Byte key) {
        return ((Boolean)values.get(key)).booleanValue();
    }

    public void setBoolean(Byte key, boolean value) {
        setBoolean(values, key, value);
    }
    
    public static void setBoolean(Hashtable values, Byte key, boolean value) {
        values.put(key, value ? TRUE_VALUE : FALSE_VALUE);
    }
    
    public int getInt(Byte key) {
        return getInt(values, key);
    }

    /**
     * As with getBoolean, a missing key or an entry of another type throws; for example, a value
     * stored by setLong and read here fails the Integer cast.
     */
    public static int getInt(Hashtable values, Byte key) {
        return ((Integer)values.get(key)).intValue();
    }

    public void setInt(Byte key, int value) {
        setInt(values, key, value);
    }
    
    /**
     * Boxes into a new Integer. The primitive setters always put an entry and have no remove path.
     */
    public static void setInt(Hashtable values, Byte key, int value) {
        values.put(key, new Integer(value));
    }

    public long getLong(Byte key) {
        return getLong(values, key);
    }

    public static long getLong(Hashtable values, Byte key) {
        return ((Long)values.get(key)).longValue();
    }

    public void setLong(Byte key, long value) {
        setLong(values, key, value);
    }
    
    public static void setLong(Hashtable values, Byte key, long value) {
        values.put(key, new Long(value));
    }

    public String getString(Byte key) {
        return getString(values, key);
    }

    /**
     * Returns null for a missing key rather than throwing, but still throws ClassCastException for
     * a non-String entry.
     */
    public static String getString(Hashtable values, Byte key) {
        return (String)values.get(key);
    }

    public void setString(Byte key, String value) {
        setString(values, key, value);
    }
    
    /**
     * A null value deletes the key: setString(k, null) after setString(k, "a") leaves isMissing(k)
     * true.
     */
    public static void setString(Hashtable values, Byte key, String value) {
        if (value != null) {
            values.put(key, value);
        } else {
            values.remove(key);
        }
    }

    public byte[] getBytes(Byte key) {
        return getBytes(values, key);
    }

    /**
     * Returns the stored array reference itself, so writes into the returned array change the
     * entry.
     */
    public static byte[] getBytes(Hashtable values, Byte key) {
        return (byte[])values.get(key);
    }

    public void setBytes(Byte key, byte[] value) {
        setBytes(values, key, value);
    }

    public static void setBytes(Hashtable values, Byte key, byte[] value) {
        if (value != null) {
            values.put(key, value);
        } else {
            values.remove(key);
        }
    }

    public Hashtable getTable(Byte key) {
        return getTable(values, key);
    }

    /**
     * Returns the nested table held under the key, or null if the key is absent.
     */
    public static Hashtable getTable(Hashtable values, Byte key) {
        return (Hashtable)values.get(key);
    }

    public void setTable(Byte key, Hashtable value) {
        setTable(values, key, value);
    }

    public static void setTable(Hashtable values, Byte key, Hashtable value) {
        if (value != null) {
            values.put(key, value);
        } else {
            values.remove(key);
        }
    }

    public Vector getVector(Byte key) {
        return getVector(values, key);
    }

    public static Vector getVector(Hashtable values, Byte key) {
        return (Vector)values.get(key);
    }

    public void setVector(Byte key, Vector value) {
        setVector(values, key, value);
    }
    
    public static void setVector(Hashtable values, Byte key, Vector value) {
        if (value != null) {
            values.put(key, value);
        } else {
            values.remove(key);
        }
    }
    
    // short forms used by the message builders; nulls are dropped
    public boolean isNull(Byte key) {
        return isMissing(values, key);
    }

    public void remove(Byte key) {
        removeValue(values, key);
    }

    public static void removeEntry(Hashtable values, Byte key) {
        removeValue(values, key);
    }

    /**
     * The same table that getValues returns.
     */
    public Hashtable getAll() {
        return values;
    }

    /**
     * Alias of setKey; it changes only the key.
     */
    public void setSession(long key) {
        setKey(key);
    }

    public static long longOf(Hashtable values, Byte key) {
        return getLong(values, key);
    }

    public static String stringOf(Hashtable values, Byte key) {
        return getString(values, key);
    }

    /**
     * The put overloads choose the setter by the static type of the value. A null String,
     * Hashtable or Vector removes the key, but a literal null argument would be ambiguous among
     * those overloads at compile time.
     */
    public void put(Byte key, boolean value) {
        setBoolean(values, key, value);
    }

    public void put(Byte key, int value) {
        setInt(values, key, value);
    }

    public void put(Byte key, long value) {
        setLong(values, key, value);
    }

    public void put(Byte key, String value) {
        setString(values, key, value);
    }

    public void put(Byte key, Hashtable value) {
        setTable(values, key, value);
    }

    public void put(Byte key, Vector value) {
        setVector(values, key, value);
    }

    /**
     * The putValue overloads forward exactly as the put overloads do.
     */
    public void putValue(Byte key, boolean value) {
        setBoolean(values, key, value);
    }

    public void putValue(Byte key, int value) {
        setInt(values, key, value);
    }

    public void putValue(Byte key, long value) {
        setLong(values, key, value);
    }

    public void putValue(Byte key, String value) {
        setString(values, key, value);
    }

    public void putValue(Byte key, Hashtable value) {
        setTable(values, key, value);
    }

    public void putValue(Byte key, Vector value) {
        setVector(values, key, value);
    }

    /**
     * The static putValue forms do the same on a table supplied by the caller.
     */
    public static void putValue(Hashtable values, Byte key, boolean value) {
        setBoolean(values, key, value);
    }

    public static void putValue(Hashtable values, Byte key, int value) {
        setInt(values, key, value);
    }

    public static void putValue(Hashtable values, Byte key, long value) {
        setLong(values, key, value);
    }

    public static void putValue(Hashtable values, Byte key, String value) {
        setString(values, key, value);
    }

    public static void putValue(Hashtable values, Byte key, Hashtable value) {
        setTable(values, key, value);
    }

    public static void putValue(Hashtable values, Byte key, Vector value) {
        setVector(values, key, value);
    }

    /**
     * putBoolean, putInt, putLong and putTable, in instance and static forms, each forward to the
     * matching set method. There is no putString, putBytes or putVector here.
     */
    public void putBoolean(Byte key, boolean value) {
        setBoolean(values, key, value);
    }

    public static void putBoolean(Hashtable values, Byte key, boolean value) {
        setBoolean(values, key, value);
    }

    public void putInt(Byte key, int value) {
        setInt(values, key, value);
    }

    public static void putInt(Hashtable values, Byte key, int value) {
        setInt(values, key, value);
    }

    public void putLong(Byte key, long value) {
        setLong(values, key, value);
    }

    public static void putLong(Hashtable values, Byte key, long value) {
        setLong(values, key, value);
    }

    public void putTable(Byte key, Hashtable value) {
        setTable(values, key, value);
    }

    public static void putTable(Hashtable values, Byte key, Hashtable value) {
        setTable(values, key, value);
    }

    /**
     * Formats the key in brackets and a space, then the name ImUtils.messageTypeName gives for
     * type; for example, key 7 gives "[7] " followed by that name.
     */
    public String toString() {
        return new StringBuffer().append("[").append(key).append("] ").
                append(ImUtils.messageTypeName(type)).
                toString();
    }
}
