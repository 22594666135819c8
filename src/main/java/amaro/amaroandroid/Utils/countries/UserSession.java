/*
 * Keeps one Account in static fields shared by every caller. It fills that Account by parsing the
 * JSON stored under "user" in the "user" preferences file with Gson.
 */
package amaro.amaroandroid.Utils.countries;

import amaro.api.Model.MyAccount.UserInfo.Account;

import android.content.Context;

import com.google.gson.Gson;

public class UserSession {
    protected static Gson gson;
    protected static Account account;

    public static Account getAccount(Context context){
        // A null account, whether nothing is cached yet or the last parse returned null, makes
        // each call read preferences again.
        if(account == null)
        loadAccount(context);
        return account;
    }

    /**
     * Calling this directly replaces the cached account with whatever is stored now.
     */
    public static void loadAccount(Context context) {
        gson = new Gson();
        final String accountStr = context.getSharedPreferences(



                "user"





                , Context.MODE_PRIVATE)
                .getString("user", "");
        account = gson.fromJson(accountStr, Account.class);
    }


}
