/*
 * Supplies a Boolean: get() resolves a Context from its provider on each call, passes it to
 * CategoryDependencies.isMainActivity and boxes the primitive answer.
 */
package amaro.amaroandroid.Areas.category;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

public final class ConnectivityFactory implements Factory<Boolean> {
    private final CategoryDependencies component;
    private final Provider<Context> contextProvider;
    @Override
    public Boolean get() {
        boolean online = ConnectivityFactory.isOnline(this.component, (Context)this.contextProvider.get());
        return online;
    }
    public ConnectivityFactory(CategoryDependencies connection, Provider<Context> contextProvider) {
        this.component = connection;
        this.contextProvider = contextProvider;
    }

    public static ConnectivityFactory create(CategoryDependencies component, Provider<Context> contextProvider) {
        return new ConnectivityFactory(component, contextProvider);
    }

    /**
     * Returns whatever isMainActivity reports for the given context; unlike the object-returning
     * factories here, no null check is needed for a primitive.
     */
    public static boolean isOnline(CategoryDependencies component, Context contextProvider) {
        return component.isMainActivity(contextProvider);
    }
}
