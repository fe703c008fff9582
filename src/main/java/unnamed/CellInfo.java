package unnamed;

/**
 * The phone's serving cell as reported by the cell-id bridge.
 */
public final class CellInfo {
	/** mobile country code */
	public int countryCode;
	/** mobile network code */
	public int networkCode;
	/** location area code */
	public int areaCode;
	/** cell id, low 16 bits */
	public int cellId;
	/** whether the reported id had bits above the low 16; null if unknown */
	public Boolean extendedId;

	public final String toString() {
		return new StringBuffer().append(countryCode).append(';').append(networkCode).append(';')
				.append(areaCode).append(';').append(cellId)
				.append(extendedId == null ? "" : extendedId.booleanValue() ? " (extended)" : "").toString();
	}
}
