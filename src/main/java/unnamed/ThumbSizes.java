/*
 * Five size steps stored as parallel arrays: one index picks a thumbnail size, an image width and
 * height, and their names. Index 2, for example, gives thumbnail 42, a 220 by 220 image,
 * "MOB_THUMB_L" and "MOB_L".
 */
package unnamed;

public interface ThumbSizes {
	public final static int[] THUMB_SIZES =
			{
					24, 32, 42, 54, 84
			};
	/**
	 * Widths equal heights at every index, so images are square.
	 */
	public final static int[] IMAGE_WIDTHS =
			{
					120, 160, 220, 320, 440
			};
	public final static int[] IMAGE_HEIGHTS =
			{
					120, 160, 220, 320, 440
			};
	public final static String[] THUMB_SIZE_NAMES =
			{
					"MOB_THUMB_S", "MOB_THUMB_M", "MOB_THUMB_L", "MOB_THUMB_XL", "MOB_THUMB_XXL"
			};
	public final static String[] IMAGE_SIZE_NAMES =
			{
					"MOB_S", "MOB_M", "MOB_L", "MOB_XL", "MOB_XXL"
			};

}
