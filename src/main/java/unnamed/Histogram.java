/*
 * Counts values into labelled half-open ranges [lower, upper) and reports each range's count and
 * its share of all values added. A builder supplies parallel lists of labels and bounds. addValue
 * updates the counts, and buckets builds a snapshot of them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Histogram {

  public final String[] labels;
  public final double[] lowerBounds;
  public final double[] upperBounds;
  public final int[] counts;
  public int total;

  public Histogram(HistogramBuilder builder, Clock clock) {
    int size = HistogramBuilder.lowerBounds(builder).size();
    labels = (String[]) HistogramBuilder.labels(builder).toArray(new String[size]);
    lowerBounds = toDoubleArray(HistogramBuilder.lowerBounds(builder));
    upperBounds = toDoubleArray(HistogramBuilder.upperBounds(builder));
    counts = new int[size];
    total = 0;
  }

  public static final double[] toDoubleArray(List<Double> list) {
    double[] value = new double[list.size()];
    for (int i = 0; i < value.length; i++) {
      value[i] = list.get(i);
    }
    return value;
  }

  public final List<PercentRange> buckets() {
    int i = 0;
    List<PercentRange> arrayList = new ArrayList<>(labels.length);
    for (; i < labels.length; i++) {
      String label = labels[i];
      double[] upperBound = upperBounds;
      double[] lowerBound = lowerBounds;
      int[] bucketSize = counts;
      double up = upperBound[i];
      double low = lowerBound[i];
      int count = bucketSize[i];
      int total = this.total;
      // The upper bound is passed before the lower one. The share is count over total, so before
      // any addValue it is 0.0/0.0, which is NaN.
      arrayList.add(
          new PercentRange(label, up, low,
              (double) count / (double) total,
              count));
    }
    return arrayList;
  }

  public final void addValue(double value) {
    this.total++;
    // Ranges are scanned in order, and the scan stops at the first upper bound above the value.
    // With [0,10) and [10,20), the value 15 counts in the second range, while 25 counts in none
    // but still raises total.
    for (int i = 0; i < this.upperBounds.length; i++) {
      if (lowerBounds[i] <= value && value < upperBounds[i]) {
        counts[i]++;
      }
      if (value < upperBounds[i]) {
        break;
      }
    }
  }
}
