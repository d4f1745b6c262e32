/*
 * Immutable value holding a named range's bounds, percent and count, with equals, hashCode and
 * toString over all five fields via as2 helpers.
 */
package unnamed;

public final class PercentRange {
  public final String name;
  public final double minBound;
  public final double maxBound;
  public final double percent;
  public final int count;
  
  public PercentRange(String name, double minBound, double maxBound, double percent, int count) {
    this.name = name;
    this.minBound = minBound;
    this.maxBound = maxBound;
    this.percent = percent;
    this.count = count;
  }

  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof PercentRange)) {
      return false;
    } 
    PercentRange otherRange = (PercentRange)other;
    // Bounds compare with ==, so NaN bounds never match and 0.0 equals -0.0, while percent uses
    // Double.compare, where NaN matches NaN and 0.0 differs from -0.0.
    return (as2.a(this.name, otherRange.name) && this.maxBound == otherRange
      .maxBound && this.minBound == otherRange
      .minBound && this.count == otherRange.count && Double.compare(this.percent, otherRange.percent) == 0);
  }
  
  @Override
  public final int hashCode() {
    // Hashes the same five fields that equals compares, boxing the numbers first.
    return as2.b(new Object[] { this.name, Double.valueOf(this.maxBound), Double.valueOf(this.minBound), Double.valueOf(this.percent), Integer.valueOf(this.count) });
  }
  
  @Override
  public final String toString() {
    return as2.c(this)
      .a("name", this.name)
      .a("minBound", Double.valueOf(this.minBound))
      .a("maxBound", Double.valueOf(this.maxBound))
      .a("percent", Double.valueOf(this.percent))
      .a("count", Integer.valueOf(this.count))
      .toString();
  }
}
