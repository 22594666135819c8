/*
 * Checks the token rule of handleOAuthCall on the OAuthRemote built by remoteComponent, using user
 * and address APIs created from hybrisComponent's Retrofit. setUp logs in with a password to get a
 * real token pair. Each test passes a call lambda that receives the bearer header and records or
 * counts each attempt, so both the header sent and the number of tries are asserted. The cases
 * are: no user token, a stale access token with a good refresh token, a call that stays rejected,
 * a forbidden call, and a refresh token the server does not know.
 */
package amaro.amaroandroid.hybris.oauth

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.hybris.address.AddressApi
import amaro.amaroandroid.hybris.dependencyinjection.provider.hybrisComponent
import amaro.amaroandroid.hybris.dependencyinjection.provider.remoteComponent
import amaro.amaroandroid.hybris.response.Status
import amaro.amaroandroid.hybris.user.UserApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The shop API's token rule, through the OAuthRemote the app's remote component builds. */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class OAuthRemoteTokenRuleTest {

    private lateinit var remote: OAuthRemote
    private lateinit var userApi: UserApi
    private lateinit var addressApi: AddressApi
    private lateinit var ana: Token

    @Before
    fun setUp() = runBlocking {
        remote = remoteComponent().oAuthRemote()
        val retrofit = hybrisComponent().retrofit()
        userApi = retrofit.create(UserApi::class.java)
        addressApi = retrofit.create(AddressApi::class.java)
        // The value!! makes setUp fail outright if the password login returns no token.
        ana = remote.getTokenByPassword("ana@example.com", "Senha123").value!!
    }

    @Test
    fun withoutUserTokenAClientCredentialsTokenIsFetched() = runBlocking {
        var sent: String? = null
        val response = remote.handleOAuthCall(null, null) { token ->
            sent = token
            userApi.recoverPasswordAsync(token, "ana@example.com")
        }
        assertEquals(Status.OK, response.status)
        // The lambda receives the token with the "Bearer " prefix already added.
        assertEquals("Bearer " + response.newToken!!.accessToken, sent)
    }

    @Test
    fun staleTokenIsRefreshedOnceAndTheCallRetriedOnce() = runBlocking {
        val sent = mutableListOf<String>()
        val response = remote.handleOAuthCall("stale", ana.refreshToken) { token ->
            sent += token
            userApi.getUserInfo(token)
        }
        assertEquals(Status.OK, response.status)
        assertEquals("ana@example.com", response.value?.uid)
        // There are two attempts: first the stale header, then the header of the refreshed token.
        assertEquals(listOf("Bearer stale", "Bearer " + response.newToken!!.accessToken), sent)
        assertNotEquals(ana.accessToken, response.newToken!!.accessToken)

        var calls = 0
        // This lambda ignores the token it is given and always sends the stale header. The call is
        // therefore rejected even after the refresh, and a count of 2 shows exactly one retry.
        val stillRejected = remote.handleOAuthCall("stale", ana.refreshToken) {
            calls++
            userApi.getUserInfo("Bearer stale")
        }
        assertEquals(Status.UNAUTHORIZED, stillRejected.status)
        assertEquals(2, calls)
    }

    @Test
    fun forbiddenAndFailedRefreshAreReportedAsUnauthorized() = runBlocking {
        var calls = 0
        // A valid token asks for another account's addresses. A count of 1 shows that this
        // rejection brings neither a refresh nor a retry.
        val forbidden = remote.handleOAuthCall(ana.accessToken, ana.refreshToken) { token ->
            calls++
            addressApi.getAddresses(token, "bruno@example.com")
        }
        assertEquals(Status.UNAUTHORIZED, forbidden.status)
        assertEquals(1, calls)

        // calls carries on from 1. Reaching 2 means the call ran once and the failed refresh
        // brought no retry.
        val badRefresh = remote.handleOAuthCall("stale", "no-such-refresh-token") {
            calls++
            userApi.getUserInfo(it)
        }
        assertEquals(Status.UNAUTHORIZED, badRefresh.status)
        assertEquals(2, calls)
    }
}
