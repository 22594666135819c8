/*
 * Builds the payment data source from the user and cart preference stores, the payment method
 * remote and the token store, through DataModule.createPaymentMethodRepository.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.cart.CartPrefDataSource;
import amaro.amaroandroid.data.login.UserPrefDataSource;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.payment.PaymentMethodRemote;
import amaro.amaroandroid.data.payment2.PaymentDataSource;
import dagger.internal.Factory;

public final class PaymentMethodFactory implements Factory<PaymentDataSource> {
    public PaymentMethodFactory() {
    }

    public static PaymentDataSource providePaymentMethod(
            DataModule instance,
            UserPrefDataSource userPrefDataSource,
            CartPrefDataSource cartPrefDataSource,
            PaymentMethodRemote remote,
            TokenDataSource tokenDataSource) {
        // Here the remote comes third, after the two preference stores, as
        // createPaymentMethodRepository expects; the other repository factories in this package
        // pass their remote first. A null result throws NullPointerException on the next line.
        PaymentDataSource dataSource =
                instance.createPaymentMethodRepository(userPrefDataSource, cartPrefDataSource, remote, tokenDataSource);
        Preconditions.checkNotNullFromProvides(dataSource);
        return dataSource;
    }

    @Override
    public PaymentDataSource get() {
        return null;
    }
}
