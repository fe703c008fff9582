package unnamed;

class LocationData {
  /**
   * Whether the data is valid.
   */
  public boolean valid = false;
  /**
   * Time of data measurement.
   */
  public String timeStamp = "";
  /**
   * Latitude of location.
   */
  public long latitude;
  /**
   * North, South etc
   */
  public String latitudeDir = "";
  /**
   * Longitude of location.
   */
  public long longitude;
  /**
   * East or West degrees.
   */
  public String longitudeDir = "";

  public boolean equals(Object o) {
    if (o == null) return false;

    if (o instanceof LocationData) {
      LocationData ld = (LocationData) o;
      return (latitude == ld.latitude && longitude == ld.longitude);
    }

    return false;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    if (!valid) sb.append("data invalid, ");
    sb.append("latitude: ").append(latitude).append(" ").append(latitudeDir)
        .append(", ");
    sb.append("longitude: ").append(longitude).append(" ").append(longitudeDir)
        .append(", ");
    sb.append("timeStamp: ").append(timeStamp);

    return sb.toString();
  }
}
