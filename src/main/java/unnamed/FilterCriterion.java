/*
 * Evaluates filter conditions as three-valued results. Each static matcher returns TRUE or FALSE
 * when the comparison is decided, and null when a filter field is missing, a value is absent or
 * unparsable, or a regular expression fails to compile. Numbers of several input types are
 * converted to BigDecimal and sent to matchDecimal. matchAudience checks and upper-cases audience
 * targeting before matchStringFilter compares. negate applies inversion afterwards and keeps null
 * as null. Subclasses supply the type and the inversion and value flags, and the public fields
 * hold the key, the id and per-filter values.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public abstract class FilterCriterion {
  public FilterCriterion(String filterKey, int filterId) {
    this.filterKey = filterKey;
    this.filterId = filterId;
  }

  public abstract int getType();

  public abstract boolean isInverted();

  public abstract boolean hasValue();



  /**
   * Passes Math.ulp(value) as epsilon so that EQUAL tolerates rounding. new BigDecimal(double)
   * throws NumberFormatException for NaN or infinity, and that becomes null. Example: the ulp of
   * 1.0 is about 2.22e-16, so EQUAL accepts values strictly within about 4.44e-16 of the target.
   */
  public static Boolean matchDouble(double value, NumberFilter numberFilter) {
    try {
      return matchDecimal(new BigDecimal(value), numberFilter, Math.ulp(value));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Longs convert to BigDecimal exactly, so epsilon is zero and EQUAL is an exact comparison.
   */
  public static Boolean matchLong(long value, NumberFilter numberFilter) {
    try {
      return matchDecimal(new BigDecimal(value), numberFilter, 0.0D);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Flips the result when inverted is true, which works as an XOR. An undecided null stays null,
   * so inversion never turns an unknown result into a match.
   */
  public static Boolean negate(Boolean value, boolean inverted) {
    if (value == null) {
      return null;
    } else {
      return value.booleanValue() != inverted;
    }
  }

  /**
   * A string that StringUtils.isNumeric or the BigDecimal parser rejects gives null, not FALSE.
   */
  public static Boolean matchStringNumber(String value, NumberFilter numberFilter) {
    if (!StringUtils.isNumeric(value)) {
      return null;
    }

    try {
      return matchDecimal(new BigDecimal(value), numberFilter, 0.0D);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Only value is upper-cased here. For case-insensitive matches other than REGEXP, the caller
   * must therefore pass comparisonValue and the inList entries already upper-cased with
   * Locale.ENGLISH. comparisonValue must be non-null for every type except IN_LIST, even for
   * REGEXP, which matches against expression instead.
   */
  public static Boolean matchStringFilter(String value, AudienceTargeting.MatchType matchType, boolean caseSensitive, String comparisonValue, List inList, String expression, Logger logger) {
    if (value == null) {
      return null;
    }
    if (matchType == AudienceTargeting.MatchType.IN_LIST) {
      if (inList == null || inList.isEmpty()) {
        return null;
      }
    } else if (comparisonValue == null) {
      return null;
    }

    // REGEXP is left out because it handles case through compile flags. The fixed English locale
    // keeps case mapping independent of the device locale.
    if (!caseSensitive && matchType != AudienceTargeting.MatchType.REGEXP) {
      value = value.toUpperCase(Locale.ENGLISH);
    }

    switch (matchType) {
      case REGEXP: {
        if (expression == null) {
          return null;
        }
        // UNICODE_CASE makes the case-insensitive match fold non-ASCII letters as well.
        int flags = caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        try {
          Pattern pattern = Pattern.compile(expression, flags);
          Matcher matcher = pattern.matcher(value);
          // matches() requires the whole value to match, not only a substring of it.
          return matcher.matches();
        } catch (PatternSyntaxException e) {
          if (logger != null) {
            logger.warning().log("Invalid regular expression in REGEXP audience filter. expression", expression);
          }
          return null;
        }
      }
      case BEGINS_WITH:
        return value.startsWith(comparisonValue);
      case ENDS_WITH:
        return value.endsWith(comparisonValue);
      case PARTIAL:
        return value.contains(comparisonValue);
      case EXACT:
        return value.equals(comparisonValue);
      case IN_LIST:
        if (inList == null) {
          return null;
        }
        return inList.contains(value);
      // Any other match type, including UNKNOWN_MATCH_TYPE, is undecided.
      default:
        return null;
    }
  }

  /**
   * Checks the targeting, normalizes case, then delegates to matchStringFilter. Example: a
   * case-insensitive BEGINS_WITH with expression "abc" and value "AbCdef" compares "ABCDEF"
   * against "ABC" and returns TRUE.
   */
  public static Boolean matchAudience(String value, AudienceTargeting audienceTargeting, Logger logger) {
    Checks.checkNotNull(audienceTargeting);
    if (value == null) {
      return null;
    }

    if (audienceTargeting.hasMatchType() && audienceTargeting.getMatchType() != AudienceTargeting.MatchType.UNKNOWN_MATCH_TYPE) {
      if (audienceTargeting.getMatchType() == AudienceTargeting.MatchType.IN_LIST) {
        if (audienceTargeting.getExpressionListCount() == 0) {
          return null;
        }
      } else if (!audienceTargeting.hasExpressionValue()) {
        return null;
      }

      AudienceTargeting.MatchType matchType = audienceTargeting.getMatchType();
      boolean caseSensitive = audienceTargeting.isCaseSensitive();
      // The expression value is upper-cased only for the plain string types. REGEXP keeps its
      // pattern text as written, and IN_LIST uses the list instead.
      String comparisonValue = !caseSensitive && matchType != AudienceTargeting.MatchType.REGEXP && matchType != AudienceTargeting.MatchType.IN_LIST ? audienceTargeting.getExpressionValue().toUpperCase(Locale.ENGLISH)
              : audienceTargeting.getExpressionValue();
      List inList = null;
      if (audienceTargeting.getExpressionListCount() != 0) {
        inList = audienceTargeting.getExpressionList();
        // The entries are copied into a new upper-cased, unmodifiable list, and the targeting's
        // own list is not written to.
        if (!caseSensitive) {
          ArrayList upperCaseList = new ArrayList(inList.size());
          Iterator s = inList.iterator();
          while (s.hasNext()) {
            String listItem = (String) s.next();
            upperCaseList.add(listItem.toUpperCase(Locale.ENGLISH));
          }
          inList = Collections.unmodifiableList(upperCaseList);
        }
      }

      // The expression value also serves as the pattern argument, but only for REGEXP.
      return matchStringFilter(value, matchType, caseSensitive, comparisonValue, inList, matchType == AudienceTargeting.MatchType.REGEXP ? comparisonValue : null, logger);

    } else {
      return null;
    }
  }

  /**
   * epsilon matters only for EQUAL. Any missing field, non-numeric string or parse failure in the
   * filter's comparison values yields null.
   */
  public static Boolean matchDecimal(BigDecimal value, NumberFilter numberFilter, double epsilon) {
    Checks.checkNotNull(numberFilter);
    if (!numberFilter.hasComparisonType() || numberFilter.getComparisonType() == NumberFilter.ComparisonType.UNKNOWN_COMPARISON_TYPE) {
      return null;
    }

    if (numberFilter.getComparisonType() == NumberFilter.ComparisonType.BETWEEN) {
      if (!numberFilter.hasMinComparisonValue() || !numberFilter.hasMaxComparisonValue()) {
        return null;
      }
    } else if (!numberFilter.hasComparisonValue()) {
      return null;
    }

    NumberFilter.ComparisonType type = numberFilter.getComparisonType();
    BigDecimal singleComparisonValue = null;
    BigDecimal minComparisonValue = null;
    BigDecimal maxComparisonValue = null;
    if (numberFilter.getComparisonType() == NumberFilter.ComparisonType.BETWEEN) {
      if (!StringUtils.isNumeric(numberFilter.getMinComparisonValue()) || !StringUtils.isNumeric(numberFilter.getMaxComparisonValue())) {
        return null;
      }
      try {
        minComparisonValue = new BigDecimal(numberFilter.getMinComparisonValue());
        maxComparisonValue = new BigDecimal(numberFilter.getMaxComparisonValue());
      } catch (NumberFormatException e) {
        return null;
      }
    } else {
      if (!StringUtils.isNumeric(numberFilter.getComparisonValue())) {
        return null;
      }
      try {
        singleComparisonValue = new BigDecimal(numberFilter.getComparisonValue());
      } catch (NumberFormatException e) {
        return null;
      }
    }

    if (type == NumberFilter.ComparisonType.BETWEEN) {
      if (minComparisonValue == null) {
        return null;
      }
    } else if (singleComparisonValue == null) {
      return null;
    }

    switch (type) {
      // LESS_THAN and GREATER_THAN are strict comparisons.
      case LESS_THAN:
        if (singleComparisonValue != null) {
          return value.compareTo(singleComparisonValue) < 0;
        }
        break;
      case GREATER_THAN:
        if (singleComparisonValue != null) {
          return value.compareTo(singleComparisonValue) > 0;
        }
        break;
      case EQUAL:
        if (singleComparisonValue != null) {
          // A non-zero epsilon widens equality to a tolerance band.
          if (epsilon != 0.0D) {
            // The band is exclusive and reaches two epsilons on each side of the target.
            return value.compareTo(singleComparisonValue.subtract(new BigDecimal(epsilon).multiply(new BigDecimal(2)))) > 0
                    && value.compareTo(singleComparisonValue.add(new BigDecimal(epsilon).multiply(new BigDecimal(2)))) < 0;
          }
          return value.compareTo(singleComparisonValue) == 0;
        }
        break;
      case BETWEEN:
        if (minComparisonValue == null) {
          return null;
        }
        // Both bounds are inclusive, so min 1 and max 5 accept both 1 and 5. A min above the max
        // matches nothing.
        return value.compareTo(minComparisonValue) >= 0 && value.compareTo(maxComparisonValue) <= 0;
    }
    // Reached when the switch has no case for the type.
    return null;
  }

  public String filterKey;
  public int filterId;
  public Boolean invertedResult;
  public Boolean matchResult;
  public Long minValue;
  public Long maxValue;





}
