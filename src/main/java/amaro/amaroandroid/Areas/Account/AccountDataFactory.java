/*
 * Builds a new AccountViewModelImpl around a UserInfoStore. get reads the store from the held
 * provider and passes it to the static provideAccountData, which a caller already holding a store
 * can also use directly. Nothing is cached, so each get yields a separate view model.
 */
package amaro.amaroandroid.Areas.Account;

import javax.inject.Provider;

import dagger.internal.Factory;

import amaro.amaroandroid.data.login.UserInfoStore;

public final class AccountDataFactory implements Factory<AccountViewModelImpl> {

    private final Provider<UserInfoStore> dataSource;

    public AccountDataFactory(Provider<UserInfoStore> dataSource) {

        this.dataSource = dataSource;
    }

    public static AccountDataFactory create(Provider<UserInfoStore> dataSource) {

        return new AccountDataFactory(dataSource);
    }

    public static AccountViewModelImpl provideAccountData(UserInfoStore dataSource) {

        return new AccountViewModelImpl(dataSource);
    }

    @Override
    public AccountViewModelImpl get() {

        return provideAccountData(dataSource.get());
    }
}
