package unnamed;

/**
 * Readable names for keys of the configuration table (message type 20): the range tracker
 * of the lanvilia plug-in and the ads
 */
public interface ConfigKeys {

    Byte RANGE_PORT = new Byte((byte)1);
    Byte RANGE_ON = new Byte((byte)2);
    Byte RANGE_CAPACITY = new Byte((byte)3);
    Byte SHOW_ADS = new Byte((byte)4);
    Byte AD_MINUTES = new Byte((byte)5);
    Byte PRODUCTION_ADS = new Byte((byte)6);
}
