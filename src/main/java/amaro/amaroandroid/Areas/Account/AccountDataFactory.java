package amaro.amaroandroid.Areas.Account;

import amaro.amaroandroid.data.login.UserInfoStore;

public final class AccountDataFactory implements h.b.b<AccountViewModelImpl> {

    private final k.a.a<UserInfoStore> dataSource;

    public AccountDataFactory(k.a.a<UserInfoStore> dataSource) {

        this.dataSource = dataSource;
    }

    public static AccountDataFactory create(k.a.a<UserInfoStore> dataSource) {

        return new AccountDataFactory(dataSource);
    }

    /**
     * Builds a new AccountViewModelImpl on every call, each holding whatever UserInfoStore it is
     * given.
     */
    public static AccountViewModelImpl provideAccountData(UserInfoStore dataSource) {

        return new AccountViewModelImpl(dataSource);
    }

    @Override
    public AccountViewModelImpl get() {

        return provideAccountData(dataSource.get());
    }
}
