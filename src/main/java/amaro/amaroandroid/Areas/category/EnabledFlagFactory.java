/*
 * Supplies a Boolean by reading CategoryDependencies.isLingerieEnabled on each get() and boxing
 * the primitive result.
 */
package amaro.amaroandroid.Areas.category;

import dagger.internal.Factory;

public final class EnabledFlagFactory implements Factory<Boolean> {
    private final CategoryDependencies component;
    @Override
    public Boolean get() {
        boolean enabled = EnabledFlagFactory.isEnabled(this.component);
        return enabled;
    }
    public EnabledFlagFactory(CategoryDependencies connection) {
        this.component = connection;
    }

    public static EnabledFlagFactory create(CategoryDependencies component) {
        return new EnabledFlagFactory(component);
    }

    /**
     * The static form lets the flag be read without building a factory instance.
     */
    public static boolean isEnabled(CategoryDependencies component) {
        return component.isLingerieEnabled();
    }
}
