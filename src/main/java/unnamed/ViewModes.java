/*
 * Three boxed Byte constants, values 1 to 3, for list, grid and detail modes.
 */
package unnamed;

public abstract interface ViewModes {
  public static final Byte listMode = new Byte((byte)1);
  public static final Byte gridMode = new Byte((byte)2);
  public static final Byte detailMode = new Byte((byte)3);
}
