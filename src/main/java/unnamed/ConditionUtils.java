/*
 * Holds one shared sentinel object labelled CONDITION_FALSE and exposes it through a static
 * getter.
 */
package unnamed;

public abstract class ConditionUtils {

    public static final Object CONDITION_FALSE = new t14("CONDITION_FALSE");

    public static final Object getConditionFalse() {
        return ConditionUtils.CONDITION_FALSE;
    }
}
