/*
 * Mutable holder of a SampleEntry, a timeUs value and a sample count.
 */
package unnamed;

public final class TimedEntry {

  public long timeUs;
  public SampleEntry entry;
  public int sampleCount;

}
