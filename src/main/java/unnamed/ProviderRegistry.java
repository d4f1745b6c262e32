/*
 * Keeps an ordered list of bindings, each pairing an input class and an output class with a
 * factory, and builds providers on demand for a requested pair. Factories receive this registry
 * and may call back into it. The inProgress set marks bindings that are being built, so a
 * re-entrant lookup skips them instead of recursing without end. The public lookups are
 * synchronized on the registry. A failure while building clears inProgress before rethrowing, so
 * later lookups begin with no bindings marked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProviderRegistry {
    public static final ProviderFactory DEFAULT_FACTORY = new ProviderFactory();
    public final List bindings = new ArrayList<>();
    public static final Provider2 DEFAULT_PROVIDER = new EmptyProvider();
    public final ProviderFactory factory;
    public final xy2 parent;
    /**
     * Holds the bindings whose factory is running in the current call chain. Binding defines no
     * equals, so membership is by identity.
     */
    public final Set inProgress = new HashSet<>();

    public ProviderRegistry(xy2 parent) {
        this(parent, DEFAULT_FACTORY);
    }

    public ProviderRegistry(xy2 parent, ProviderFactory factory) {
        this.parent = parent;
        this.factory = factory;
    }

    /**
     * Creates the composite provider used when several bindings match.
     */
    public static class ProviderFactory {
        public CompositeProvider create(List providers, xy2 registry) {
            return new CompositeProvider(providers, registry);
        }
    }

    /**
     * A provider that supports nothing.
     */
    public static class EmptyProvider implements Provider2 {
        @Override
        public boolean isSupported(Object handle) {
            return false;
        }

        @Override
        public Provider2.Result create(
                Object handle,
                int width,
                int height,
                cu2 options) {
            return null;
        }
    }

    public static Provider2 getDefaultProvider() {
        return DEFAULT_PROVIDER;
    }

    /**
     * Links an input class and an output class to the factory that builds the provider.
     */
    public static class Binding {
        public final Class inputClass;
        public final Class outputClass;
        public final Factory factory;

        public Binding(Class inputClass, Class outputClass, Factory factory) {
            this.inputClass = inputClass;
            this.outputClass = outputClass;
            this.factory = factory;
        }

        public boolean acceptsInput(Class klass) {
            return inputClass.isAssignableFrom(klass);
        }

        public boolean matches(Class klass, Class resourceClass) {
            return acceptsInput(klass) && outputClass.isAssignableFrom(resourceClass);
        }
    }

    /**
     * Runs under the lock that addBinding holds. With append false the binding goes first in the
     * list, so lookups build it before the others.
     */
    public final void insertBinding(
            Class klass,
            Class resourceClass,
            Factory factory,
            boolean append) {
        Binding binding = new Binding(klass, resourceClass, factory);
        bindings.add(append ? bindings.size() : 0, binding);
    }

    public synchronized void addBinding(
            Class klass,
            Class resourceClass,
            Factory factory) {
        insertBinding(klass, resourceClass, factory, /*append=*/ true);
    }

    /**
     * Hands this registry to the binding's factory, then passes the result through
     * ProviderUtil.checkNotNull and casts it.
     */
    public final Provider2 createProvider(unnamed.ProviderRegistry.Binding binding) {
        return (Provider2) ProviderUtil.checkNotNull(binding.factory.build(this));
    }

    /**
     * Matching bindings are built in list order. Two or more providers are combined by the factory
     * along with the parent, and exactly one is returned as it is. None falls back to the empty
     * provider or throws NoProviderException.
     */
    public synchronized Provider2 getProvider(
            Class modelClass,
            Class resourceClass) {
        try {
            List matchingProviders = new ArrayList();
            // Set when any binding is skipped for being in progress, whether or not that binding
            // would have matched.
            boolean anyInProgress = false;
            for (Binding binding : (List<Binding>) bindings) {
                if (inProgress.contains(binding)) {
                    // Skip bindings whose providers are already being built further up the call chain.
                    anyInProgress = true;
                    continue;
                }
                if (binding.matches(modelClass, resourceClass)) {
                    // The binding is marked before it is built, so a nested lookup from its own
                    // factory skips it, and the mark is removed afterwards.
                    inProgress.add(binding);
                    matchingProviders.add(createProvider(binding));
                    inProgress.remove(binding);
                }
            }

            final Provider2 result;
            if (matchingProviders.size() > 1) {
                result = factory.create(matchingProviders, parent);
            } else if (matchingProviders.size() == 1) {
                result = (Provider2) matchingProviders.get(0);
            } else {
                if (anyInProgress) {
                    // A matching binding is already being built, so return the empty provider
                    // instead of failing.
                    result = getDefaultProvider();
                } else {
                    throw new ComponentRegistry.NoProviderException(
                            modelClass, resourceClass);
                }
            }
            return result;
        } catch (Throwable e) {
            // Clearing removes the mark of the build that failed, and any marks from outer builds
            // as well.
            inProgress.clear();
            throw e;
        }
    }

    /**
     * Returns providers from all bindings that accept the given class.
     */
    public synchronized List getProviders(Class modelClass) {
        // Unlike getProvider, this never combines providers, and no match gives an empty list.
        // Bindings in progress are skipped without notice.
        try {
            List result = new ArrayList();
            for (Binding binding : (List<Binding>) bindings) {
                if (!inProgress.contains(binding) && binding.acceptsInput(modelClass)) {
                    inProgress.add(binding);
                    result.add(createProvider(binding));
                    inProgress.remove(binding);
                }
            }
            return result;
        } catch (Throwable e) {
            inProgress.clear();
            throw e;
        }
    }

    /*
     * Returns the distinct output classes of the bindings that accept the given class.
     */
    public synchronized List getFactories(
            Class modelClass) {
        // Despite the name, returns output classes, each one once in first-seen order, and invokes
        // no factory.
        List result = new ArrayList();
        for (Binding binding : (List<Binding>) bindings) {
            if (!result.contains(binding.outputClass)
                    && binding.acceptsInput(modelClass)) {
                result.add(binding.outputClass);
            }
        }
        return result;
    }
}
