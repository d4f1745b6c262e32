package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveCheckTask extends BaseTask {

    public ReflectiveCheckTask(ReflectionContext context, String className, String methodName, SignalBuilder builder, int index, int code) {
        super(context, "", "", builder, index, 73);
    }

    @Override // unnamed.BaseTask
    public final void execute() throws IllegalAccessException {
        // Records 2 when the reflected check returns true, 1 when it returns false and 3 when it throws.
        try {
            boolean booleanValue = ((Boolean) method.invoke(null, this.context.getArgument())).booleanValue();
            this.builder.setFlag(true != booleanValue ? 1 : 2);
        } catch (InvocationTargetException e) {
            this.builder.setFlag(3);
        }
    }
}
