/*
 * Builds the return view from the self-service return remote, the token store and the user
 * preference store, via DataModule.createSelfServiceReturnRepository.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.login.UserPrefDataSource;
import amaro.amaroandroid.data.selfservicereturn.ReturnView;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnRemote;
import dagger.internal.Factory;

public final class SelfServiceReturnFactory implements Factory<ReturnView> {
    public SelfServiceReturnFactory() {
    }

    public static ReturnView provideSelfServiceReturn(
            DataModule instance,
            SelfServiceReturnRemote remote,
            TokenDataSource tokenDataSource,
            UserPrefDataSource userPrefDataSource) {
        // Here the token store comes before the user preference store, the reverse of
        // AddressFactory and OrderFactory. This order follows the module method's parameters.
        ReturnView returnView =
                instance.createSelfServiceReturnRepository(remote, tokenDataSource, userPrefDataSource);
        Preconditions.checkNotNullFromProvides(returnView);
        return returnView;
    }

    @Override
    public ReturnView get() {
        return null;
    }
}
