/*
 * Builds track-switching checkpoints for up to two track choices. computeWeights collects each
 * choice's sorted per-track rates, then orders the steps between neighbouring rates by their
 * position on a log scale. It walks those steps one at a time and, through addSamples, records a
 * Checkpoint of the combined value and the choice's own value after each step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WeightedTrackBuilder extends BaseTrackBuilder
{
    public final SharedPool sampleMeta;
    public final ImmutableSeq weights;
    public final LabelSet metadata;

    public WeightedTrackBuilder(final TrackFormat format, final int[] keyframeTimesUs, final int skippedDataBuffer, final SharedPool sharedPool, final long chunkSizeRows, final long chunkOffsetUs, final long chunkDurationUs, final int leftImageBounds, final int topImageBounds, final float weight, final float defaultValue, final List timesUs, final LabelSet labels) {
        super(format, keyframeTimesUs, 0);
        this.sampleMeta = sharedPool;
        this.weights = ImmutableSeq.copyOf((List)timesUs);
        this.metadata = labels;
    }

    /**
     * Reads only indexes 0 and 1, so the array needs at least two entries; a null entry counts as
     * having no tracks. A choice with one or no track gets an empty checkpoint list.
     */
    public static ImmutableSeq computeWeights(final TrackChoice[] trackGroupArray) {
        final List sizes = new ArrayList();
        for (int i = 0; i < 2; ++i) {
            final TrackChoice choice = trackGroupArray[i];
            if (choice != null && choice.tracks.length > 1) {
                final ImmutableSeqBuilder builder = new ImmutableSeqBuilder();
                builder.add((Object)new Checkpoint(0L, 0L));
                sizes.add(builder);
            }
            else {
                sizes.add((Object)null);
            }
        }
        final long[][] timesUs = new long[2][];
        for (int j = 0; j < 2; ++j) {
            final TrackChoice choice = trackGroupArray[j];
            if (choice != null) {
                timesUs[j] = new long[choice.tracks.length];
                int k = 0;
                while (k < choice.tracks.length) {
                    long value = choice.group.getEntry(choice.tracks[k]).rate;
                    final long[] array = timesUs[j];
                    if (value == -1L) {
                        value = 0L;
                    }
                    array[k] = value;
                    ++k;
                }
                Arrays.sort(timesUs[j]);
            }
            else {
                timesUs[j] = new long[0];
            }
        }
        final int[] indices = new int[2];
        final long[] currentValues = new long[2];
        for (int l = 0; l < 2; ++l) {
            final long[] values = timesUs[l];
            long first;
            if (values.length == 0) {
                first = 0L;
            }
            else {
                first = values[0];
            }
            // Each choice starts at its lowest rate, or 0 when it has none, and this starting pair
            // is recorded first.
            currentValues[l] = first;
        }
        addSamples(sizes, currentValues);
        final SortedMultimap sortedWeights = MultimapFactory.sortedKeys(KeyOrdering.natural()).listValues(2).build();
        for (int trackIndex = 0; trackIndex < 2; ++trackIndex) {
            if (timesUs[trackIndex].length > 1) {
                final double[] logValues = new double[timesUs[trackIndex].length];
                for (int valueIndex = 0; valueIndex < timesUs[trackIndex].length; ++valueIndex) {
                    double log = 0.0;
                    if (timesUs[trackIndex][valueIndex] != -1L) {
                        log = Math.log(timesUs[trackIndex][valueIndex]);
                    }
                    logValues[valueIndex] = log;
                }
                final double logRange = logValues[logValues.length - 1] - logValues[0];
                for (int pairIndex = 0; pairIndex < logValues.length - 1; ++pairIndex) {
                    double weight = 1.0;
                    if (logRange != 0.0) {
                        // Each neighbouring pair scores where its log midpoint falls in the
                        // choice's log range, from 0 to 1, or 1.0 if all rates are equal. For
                        // rates 100, 400, 1600 the range is ln 16, and the pairs score 0.25 and
                        // 0.75.
                        weight = ((logValues[pairIndex] + logValues[pairIndex + 1]) * 0.5 - logValues[0]) / logRange;
                    }
                    sortedWeights.put(weight, trackIndex);
                }
            }
        }
        // Steps from both choices interleave by weight in the multimap's key order. With ascending
        // keys, choice 0 above and choice 1 with rates 50, 100 (weight 0.5) give the order 0, 1,
        // 0.
        final ImmutableSeq order = ImmutableSeq.copyOf(sortedWeights.values());
        for (int orderIndex = 0; orderIndex < order.size(); ++orderIndex) {
            final int intValue = (int)order.get(orderIndex);
            final int[] positions = indices;
            ++positions[intValue];
            // A choice with n rates contributes n - 1 steps, so its index stops at its last rate.
            // In the example the recorded totals run 150, 450, 500, 1700.
            currentValues[intValue] = timesUs[intValue][positions[intValue]];
            addSamples(sizes, currentValues);
        }
        for (int trackIndex = 0; trackIndex < 2; ++trackIndex) {
            if (sizes.get(trackIndex) != null) {
                // Each choice that has a list doubles its value for a final checkpoint: 1600 and
                // 100 become 3200 and 200, with total 3400.
                currentValues[trackIndex] += currentValues[trackIndex];
            }
        }
        addSamples(sizes, currentValues);
        final ImmutableSeqBuilder result = new ImmutableSeqBuilder();
        for (int sizeIndex = 0; sizeIndex < sizes.size(); ++sizeIndex) {
            final ImmutableSeqBuilder builder = (ImmutableSeqBuilder)sizes.get(sizeIndex);
            ImmutableSeq entries;
            if (builder == null) {
                entries = ImmutableSeq.empty();
            }
            else {
                entries = builder.build();
            }
            result.add((Object)entries);
        }
        return result.build();
    }

    /**
     * Sums the first two values and appends a Checkpoint of that total and the slot's own value to
     * each non-null builder. The list and the array are indexed together.
     */
    public static void addSamples(final List checkpointSetsArray, final long[] sampleCount) {
        long total = 0L;
        for (int i = 0; i < 2; ++i) {
            total += sampleCount[i];
        }
        for (int j = 0; j < checkpointSetsArray.size(); ++j) {
            final ImmutableSeqBuilder builder = (ImmutableSeqBuilder)checkpointSetsArray.get(j);
            if (builder != null) {
                builder.add((Object)new Checkpoint(total, sampleCount[j]));
            }
        }
    }
}
