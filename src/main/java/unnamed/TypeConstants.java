/*
 * Boxed byte codes 1 to 3; MODE, ADDRESS and NAME alias those same three instances, so reference
 * comparisons match.
 */
package unnamed;

public interface TypeConstants {

    Byte TYPE_ONE = new Byte( ( byte ) 1 );

    Byte TYPE_TWO = new Byte( ( byte ) 2 );

    Byte TYPE_THREE = new Byte( ( byte ) 3 );

    Byte MODE = TYPE_ONE;

    Byte ADDRESS = TYPE_TWO;

    Byte NAME = TYPE_THREE;

}
