/*
 * Base for filters that check a byte input first as a whole and then at a given position, with
 * subclasses supplying both checks.
 */
package unnamed;

public abstract class ConditionalFilter {
  public final FilterNode filterNode;

  public ConditionalFilter(FilterNode filterNode) {
    this.filterNode = filterNode;
  }

  public final boolean matches(ByteReader data, long position) throws EvaluationException {
    // The position check is skipped whenever isEligible returns false.
    return isEligible(data) && isEligibleAt(data, position);
  }

  public abstract boolean isEligible(ByteReader data) throws ConditionException;

  public abstract boolean isEligibleAt(ByteReader input, long position)
      throws EvaluationException;
}
