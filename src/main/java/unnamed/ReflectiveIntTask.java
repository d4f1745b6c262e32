/*
 * When executed, statically invokes the inherited method with the items taken from itemHolder,
 * wraps the int result with ResultValues.valueOf and stores it in target. The constructor passes
 * empty strings, the settings, i and the fixed code 94 to BaseTask.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveIntTask extends BaseTask {

    public final ItemHolder itemHolder;

    public ReflectiveIntTask(TaskContext taskContext, String text1, String text2, TaskSettings settings, int i, int j, ItemHolder itemHolder) {
        super(taskContext, "", "", settings, i, 94);
        this.itemHolder = itemHolder;
    }

    // Invokes the reflected method and stores its int result under the target's lock.
    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        // The null receiver means the reflected method must be static, and it must return an
        // Integer for the cast and unboxing to succeed.
        int intValue = (Integer) method.invoke(null, itemHolder.takeItems());

        synchronized (target) {
            target.setValue(ResultValues.valueOf(intValue));
        }

    }

}
