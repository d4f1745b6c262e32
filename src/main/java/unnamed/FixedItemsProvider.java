/*
 * Timeline with a single event time, 0, that returns the same list for every time.
 * getNextEventTimeIndex returns -1, so no event follows any time.
 */
package unnamed;

import java.util.List;

/**
 * A {@link SeekableTimeline} that always returns the same item list.
 */
public final class FixedItemsProvider implements SeekableTimeline {

  public final List items;

  public FixedItemsProvider(List items) {
    this.items = items;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public List getItems(long j) {
    return items;
  }

  @Override
  public long getEventTime(int i) {
    return 0;
  }

  @Override
  public int getNextEventTimeIndex(long j) {
    return -1;
  }
}
