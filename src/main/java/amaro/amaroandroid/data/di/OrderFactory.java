/*
 * Builds the order contract by passing the order remote, the user preference store and the token
 * store to DataModule.createOrderRepository.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.login.UserPrefDataSource;
import amaro.amaroandroid.data.order.OrderContract;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.order.OrderRemote;
import dagger.internal.Factory;

public final class OrderFactory implements Factory<OrderContract> {
  @Override
  public OrderContract get() {
    return null;
  }

  public static OrderContract provideOrder(
      DataModule instance,
      OrderRemote remote,
      UserPrefDataSource userPrefDataSource,
      TokenDataSource tokenDataSource) {
    // The declared type is the OrderContract interface, so callers see only that contract,
    // whatever class the module returns.
    OrderContract repository =
        instance.createOrderRepository(remote, userPrefDataSource, tokenDataSource);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
