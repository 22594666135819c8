/*
 * Dagger Factory that builds a new FeatureToggle on every get(). The single factory instance is
 * created by the holder class the first time getInstance runs.
 */
package amaro.amaroandroid.common;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<FeatureToggle> {
    private static final class SingletonHolder {
        private static final PresenterFactory INSTANCE = new PresenterFactory();
    }

    public static PresenterFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public FeatureToggle get() {
        return newPresenter();
    }

    public static FeatureToggle newPresenter() {
        return new FeatureToggle();
    }
}
