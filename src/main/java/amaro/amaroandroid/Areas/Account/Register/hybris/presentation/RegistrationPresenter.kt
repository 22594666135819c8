/*
 * Runs the multi-step sign-up: the step fragments store input in a map keyed by RegistrationField,
 * and startRegistration then chains asynchronous Retrofit calls. The chain fetches an app token,
 * creates the user with that token as bearer, logs in by email or CPF, hands the tokens to the
 * view, and finally fills the profile. The profile comes from the creation response, a user
 * lookup, or the stored form values. Each callback clears loading before choosing the next step,
 * and early failures end in view.onRegistrationComplete. The hard casts need NAME, SURNAME, EMAIL,
 * CPF, PASSWORD, IS_FOREIGNER and IS_NOTIFICATIONS_ENABLED present with the right types, or they
 * throw.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

import amaro.amaroandroid.Areas.Account.api.AccountApi
import amaro.amaroandroid.Areas.Account.model.AccessToken
import amaro.amaroandroid.Areas.Account.model.RegistrationUserData
import amaro.amaroandroid.Areas.Login.hybris.LoginGateway
import amaro.amaroandroid.Areas.Login.hybris.TokenResponse
import amaro.amaroandroid.Areas.Login.hybris.account.UserApi2
import amaro.amaroandroid.RemoteConfigHelper
import amaro.amaroandroid.Utils.countries.CountryLoader
import amaro.amaroandroid.hybris.common.Region
import amaro.amaroandroid.hybris.common.UserResponse
import amaro.amaroandroid.hybris.dependencyinjection.module.HybrisModule
import android.app.Activity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class RegistrationPresenter(val view: RegistrationNavigator) : RegistrationFormStore {
    /**
     * Values are typed Any?, so every reader casts them; a missing or wrongly typed entry makes
     * the `as String` or `as Boolean` casts below throw.
     */
    private val fieldValues = mutableMapOf<RegistrationField, Any?>()

    /**
     * The code is what getCurrentFieldCode reports. Several fields share 75, so a code cannot be
     * mapped back to a single field.
     */
    enum class RegistrationField(val code: Int) {
        NAME(25),
        SURNAME(50),
        CPF(75),
        IS_FOREIGNER(75),
        COUNTRY(75),
        EMAIL(75),
        PASSWORD(95),
        COUNTRY_ISO(75),
        IS_NOTIFICATIONS_ENABLED(95)
    }

    override fun getValue(id: RegistrationField): Any? {
        return fieldValues[id]
    }

    override val regions: List<Region>
        get() = CountryLoader.loadRegions().toList()

    override fun putValue(id: RegistrationField, value: Any?) {
        fieldValues[id] = value
    }

    fun setFieldByName(fieldName: String?, value: String?) {
        when {
            fieldName == null || value == null -> return
            fieldName == RegistrationField.CPF.name -> fieldValues[RegistrationField.CPF] = value
            fieldName == RegistrationField.EMAIL.name -> fieldValues[RegistrationField.EMAIL] = value
        }
    }

    fun buildRegistrationRequest(): RegistrationUserData {
        val firstName = fieldValues[RegistrationField.NAME] as String
        val lastName = fieldValues[RegistrationField.SURNAME] as String
        val email = fieldValues[RegistrationField.EMAIL] as String
        val cpf = fieldValues[RegistrationField.CPF] as String
        val password = fieldValues[RegistrationField.PASSWORD] as String
        val isForeigner = fieldValues[RegistrationField.IS_FOREIGNER] as Boolean
        // The origin country is sent only when COUNTRY_ISO holds a String. Its name is optional
        // and becomes null when COUNTRY is missing or not a String.
        val region: Region? = (fieldValues[RegistrationField.COUNTRY_ISO] as? String)?.let {
            Region(isocode = it, name = fieldValues[RegistrationField.COUNTRY] as? String)
        }
        val isNotificationsEnabled = fieldValues[RegistrationField.IS_NOTIFICATIONS_ENABLED] as Boolean
        return RegistrationUserData(
            firstName = firstName,
            lastName = lastName,
            email = email,
            userId = cpf,
            password = password,
            isForeigner = isForeigner,
            originCountry = region,
            isNotificationsEnabled = isNotificationsEnabled
        )
    }

    fun openAccountFlow(activity: Activity) {
        RemoteConfigHelper.fetchAndActivate(activity)
    }

    fun getCurrentFieldCode(): Int {
        // The step is chosen by the type of the fragment the view reports; any fragment type not
        // listed throws.
        return when (view.getCpfView()) {
            is FirstNameFragment -> RegistrationField.NAME.code
            is RegistrationSurnameFragment -> RegistrationField.SURNAME.code
            is CpfRegistrationFragment -> RegistrationField.CPF.code
            is RegistrationEmailFragment -> RegistrationField.EMAIL.code
            is RegistrationCountryFragment -> RegistrationField.COUNTRY.code
            is PasswordFragment -> RegistrationField.PASSWORD.code
            else -> throw java.lang.Exception("No such fragment in RegistrationActivity")
        }
    }

    /**
     * Loading starts here, and each callback below turns it off before deciding what comes next.
     */
    fun startRegistration() {
        view.setLoading(true)
        requestAppToken()
    }

    /**
     * Each request builds a new HybrisModule client; nothing is shared between calls.
     */
    private fun createRetrofitService(): Retrofit {
        return HybrisModule().provideRetrofit(HybrisModule().provideOkHttpClient())
    }

    private fun bearerToken(token: String) = "Bearer $token"

    private fun requestAppToken() {
        val service: AccountApi = createRetrofitService().create(AccountApi::class.java)
        val call = service.requestToken("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",)
        // A network failure, an error status, or a null or empty token ends the flow through
        // onRegistrationComplete, with no submit event sent.
        call.enqueue(object : Callback<AccessToken> {
                override fun onFailure(call: Call<AccessToken>, t: Throwable) {
                    view.setLoading(false)
                    view.onRegistrationComplete()
                }

                override fun onResponse(call: Call<AccessToken>, response: Response<AccessToken>) {
                    view.setLoading(false)
                    if (response.isSuccessful) {
                        val refreshToken = response.body()?.accessToken
                        if (!refreshToken.isNullOrEmpty()) {
                            // Loading is turned back on because registerUser starts the next
                            // request.
                            view.setLoading(true)
                            registerUser(refreshToken)
                        } else {
                            view.onRegistrationComplete()
                        }
                    } else {
                        view.onRegistrationComplete()
                    }
                }
            })
    }

    private fun registerUser(token: String) {
        val service: AccountApi = createRetrofitService().create(AccountApi::class.java)
        // The request body is built at this point, inside the token callback, so a missing form
        // value throws there.
        service.createUser(bearerToken(token), buildRegistrationRequest()).enqueue(object : Callback<UserResponse> {
            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                view.setLoading(false)
                view.onRegistrationComplete()
                view.sendSubmitResponseEvent(false, t.localizedMessage)
            }

            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                view.setLoading(false)
                handleRegisterResponse(
                    response
                )
            }
        })
    }

    private fun handleRegisterResponse(response: Response<UserResponse>) {
        // Only status 201 counts as a created user. Other successful codes go to the same failure
        // path as error statuses and report the error body text.
        when {
            !response.isSuccessful -> {
                view.onRegistrationComplete()
                view.sendSubmitResponseEvent(false, response.errorBody()?.string())
            }
            response.code() != 201 -> {
                view.onRegistrationComplete()
                view.sendSubmitResponseEvent(false, response.errorBody()?.string())
            }
            else -> {
                // On creation, the view gets step 100 and message "100". The stored credentials
                // are then used to log in, and the creation body is carried along; it may be null.
                view.setStep(100)
                view.showMessage(100.toString())
                val email = fieldValues[RegistrationField.EMAIL] as String
                val cpf = fieldValues[RegistrationField.CPF] as String
                val password = fieldValues[RegistrationField.PASSWORD] as String
                requestLogin(email, cpf, password, response.body())
            }
        }
    }

    private fun requestLogin(email: String, cpf: String, password: String, response: UserResponse?) {
        val api = LoginGateway()
        // The login type depends on view.getCountry(): the string "email" in any case picks email
        // login, and any other value picks CPF login.
        val call = if (view.getCountry().equals("email", ignoreCase = true)) {
            api.loginWithEmail(email, password)
        } else {
            api.loginWithCpf(cpf, password)
        }
        call.enqueue(createLoginCallback(response))
    }

    private fun createLoginCallback(response: UserResponse?): Callback<TokenResponse> {
        return object : Callback<TokenResponse> {
            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                view.onRegistrationComplete()
            }

            override fun onResponse(
                call: Call<TokenResponse>,
                response2: Response<TokenResponse>
            ) {
                handleLoginResponse(response2, response)
            }
        }
    }

    private fun handleLoginResponse(response: Response<TokenResponse>, userResponse: UserResponse?) {
        // An unsuccessful login or an empty body ends the flow without a submit event.
        if (!response.isSuccessful || response.body() == null) {
            view.onRegistrationComplete()
            return
        }
        response.body()?.let { tokens ->
            view.onFieldChanged(tokens.accessToken, tokens.refreshToken)
            view.sendSubmitResponseEvent(true)
            // The creation response is preferred; without it, the user is fetched by email using
            // the new access token.
            if (userResponse != null) {
                populateUserProfile(userResponse)
            } else {
                val accessToken = tokens.accessToken
                if (accessToken != null) {
                    requestLoginWithToken(accessToken)
                } else {
                    view.onRegistrationComplete()
                }
            }
        }
    }

    /**
     * A failure, an error status or an empty body falls back to submitRegistrationData, so the
     * view still reaches showSuccess using the form values.
     */
    private fun requestLoginWithToken(token: String) {
        val email = fieldValues[RegistrationField.EMAIL] as String
        val call = createRetrofitService().create(UserApi2::class.java).getUser(email, bearerToken(token))
        call.enqueue(object : Callback<UserResponse> {
            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                submitRegistrationData()
            }

            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                if (!response.isSuccessful) {
                    submitRegistrationData()
                } else {
                    val userResponse = response.body()
                    if (userResponse == null) {
                        submitRegistrationData()
                    } else {
                        populateUserProfile(userResponse)
                    }
                }
            }
        })
    }

    private fun populateUserProfile(response: UserResponse) {
        // A missing encrypted email is passed as an empty string.
        view.submitRegistration(response.firstName, response.lastName, response.uid, response.cpf, response.emailAddressEncrypted ?: "")
        view.showSuccess()
    }

    private fun submitRegistrationData() {
        val firstName = fieldValues[RegistrationField.NAME] as String
        val lastName = fieldValues[RegistrationField.SURNAME] as String
        val email = fieldValues[RegistrationField.EMAIL] as String
        val cpf = fieldValues[RegistrationField.CPF] as String
        // Only form values are used here, and an empty string fills the last argument.
        view.submitRegistration(firstName, lastName, email, cpf, "")
        view.showSuccess()
    }
}
