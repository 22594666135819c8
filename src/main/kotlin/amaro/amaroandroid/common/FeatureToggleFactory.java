package amaro.amaroandroid.common;

import dagger.internal.Factory;

/**
 * Supplies the FeatureToggle that the payment view model reads; each get() gives a new toggle,
 * which starts disabled.
 */
public final class FeatureToggleFactory implements Factory<FeatureToggle> {

    private static final class InstanceHolder {
        private static final FeatureToggleFactory INSTANCE = new FeatureToggleFactory();
    }

    public static FeatureToggleFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public FeatureToggle get() {
        return new FeatureToggle();
    }
}
