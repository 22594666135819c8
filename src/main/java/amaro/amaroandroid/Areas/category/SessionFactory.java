/*
 * Supplies the CoroutineManager returned by CategoryDependencies.provideDataSource on each get(),
 * throwing NullPointerException through checkNotNullFromProvides if it is null.
 */
package amaro.amaroandroid.Areas.category;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.common.CoroutineManager;

public final class SessionFactory implements Factory<CoroutineManager> {
    private final CategoryDependencies component;
    @Override
    public CoroutineManager get() {
        return SessionFactory.provideSession(this.component);
    }
    public SessionFactory(CategoryDependencies component) {
        this.component = component;
    }

    public static SessionFactory create(CategoryDependencies component) {
        return new SessionFactory(component);
    }

    /**
     * No state is kept here, so two get calls mean two provideDataSource calls unless a
     * DoubleCheck wrapper sits in front, as it does in the category component.
     */
    public static CoroutineManager provideSession(CategoryDependencies component) {
        CoroutineManager coroutineManager = component.provideDataSource();
        Preconditions.checkNotNullFromProvides(coroutineManager);
        return (CoroutineManager) coroutineManager;
    }
}
