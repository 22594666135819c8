/*
 * Builds the store credit view by passing the credits remote, the user preference store and the
 * token store to DataModule.createStoreCreditsRepository.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.credits.StoreCreditView;
import amaro.amaroandroid.data.login.UserPrefDataSource;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.credits.StoreCreditsRemote;
import dagger.internal.Factory;

public final class StoreCreditsFactory implements Factory<StoreCreditView> {
    public StoreCreditsFactory() {
    }

    public static StoreCreditView provideStoreCredits(
            DataModule instance,
            StoreCreditsRemote remote,
            UserPrefDataSource userPrefDataSource,
            TokenDataSource tokenDataSource) {
        // The module's result is returned typed as a StoreCreditView; a null one throws
        // NullPointerException at the check below.
        StoreCreditView storeCreditView =
                instance.createStoreCreditsRepository(remote, userPrefDataSource, tokenDataSource);
        Preconditions.checkNotNullFromProvides(storeCreditView);
        return storeCreditView;
    }

    @Override
    public StoreCreditView get() {
        return null;
    }
}
