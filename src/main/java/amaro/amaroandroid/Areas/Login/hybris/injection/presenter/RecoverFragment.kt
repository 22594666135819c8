/*
 * Shows the password recovery screen and drives it from a LoginStateView view model. onAttach
 * injects dependencies through a Dagger component built with RecoverViewModelProvider.
 * onViewCreated wires the button. onActivityCreated observes the result and loading LiveData and
 * creates the analytics tracker. A tap hides old feedback, logs a submit and asks the view model
 * to recover the password. The LoginStatus that comes back either opens a success dialog or shows
 * an error text, and each outcome is reported to analytics.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection.presenter

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Areas.Login.hybris.LoginStateView
import amaro.amaroandroid.R
import amaro.amaroandroid.data.login.LoginStatus
import amaro.amaroandroid.dialog2.createDialog
import amaro.amaroandroid.dialog2.setClickAction
import amaro.amaroandroid.dialog2.setMessage
import amaro.amaroandroid.ui.fadeInVisible
import amaro.amaroandroid.ui.fadeInWithEnd
import amaro.amaroandroid.ui.fadeOutGone
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.fragment_recover_password.*

class RecoverFragment : Fragment(){
    // Expected to be filled by the component's onResult(this) call in onAttach. Reading it before
    // then throws UninitializedPropertyAccessException.
    lateinit var viewModel: LoginStateView
    // Stays null until onActivityCreated runs with an activity, and every call uses ?., so earlier
    // events are dropped.
    private var recoverAnalytics: RecoverAnalytics? = null

    private fun setupClickListeners() {
        recoverButton.setOnClickListener {
            // INVISIBLE rather than GONE keeps the text's layout space, so the views around it do
            // not shift.
            feedbackTextView.visibility = View.INVISIBLE
            recoverAnalytics?.trackSubmit()
            viewModel.recoverPassword()
        }
    }

    private fun observeViewModel() {
        // A result is handled only when consume() returns a non-null status.
        viewModel.resultState.observe(viewLifecycleOwner, Observer { event ->
            event?.consume()?.let { handleRecoverResult(it) }
        })

        // Observe when the loading state changes
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            // A null loading value leaves the progress state unchanged.
            if (it == null) return@Observer
            if (it) showProgress()
            else hideProgress()
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing here relies on viewLifecycleOwner, which exists only after the view is
        // created. onActivityCreated runs after onViewCreated, so the owner is available.
        observeViewModel()
        activity?.let {
            recoverAnalytics = RecoverAnalytics(it).apply {
                openScreen()
                trackLoad()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens before the view exists, so viewModel is set by the time the button can
        // be tapped.
        DaggerLoginActivityComponent.builder()
                .setComponent(BaseApplication.from(context).getVideoComponent())
                .setPresenterModule(RecoverViewModelProvider(context))
                .build()
                .onResult(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_recover_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleRecoverResult(loginStatus: LoginStatus) {
        // Success returns early, so the mapping below handles only failures.
        if (loginStatus == LoginStatus.RECOVER_PASSWORD_OK) {
            showSuccessDialog()
            recoverAnalytics?.trackResponse(success = true)
            return
        }

        // For example, NO_INTERNET maps to R.string.no_internet and TIMEOUT to the generic retry
        // message. OK and USER_EXIST map to null, which gives an empty message that is shown and
        // sent as "". Any status not listed falls to the generic message.
        val error = when (loginStatus) {
            LoginStatus.OK, LoginStatus.USER_EXIST, LoginStatus.RECOVER_PASSWORD_OK -> null
            LoginStatus.UNAUTHORIZED -> R.string.wrong_password
            LoginStatus.TIMEOUT -> R.string.something_wrong_try_again
            LoginStatus.NO_INTERNET -> R.string.no_internet
            LoginStatus.USER_DOES_NOT_EXIST -> R.string.invalid_login
            else -> R.string.something_wrong_try_again
        }
        val message = error?.let { getString(it) } ?: ""
        feedbackTextView.visibility = View.VISIBLE
        feedbackTextView.text = message
        recoverAnalytics?.trackResponse(false, message)
    }

    private fun showSuccessDialog() {
        // If createDialog returns null, no dialog is shown.
        createDialog(context, R.layout.default_dialog)?.also { dialog ->
            dialog.setCancelable(false)
            dialog.setMessage(R.id.dialogMessageTextView, getString(R.string.recover_password_sent_success))
                ?.setClickAction(R.id.dialogPositiveButton) {
                    activity?.onBackPressed()
                }
                ?.show()
        }
    }

    private fun showProgress() {
        // The button is hidden while loading, so it cannot be tapped again until hideProgress
        // fades it back in.
        progressBar.fadeInVisible()
        recoverButton.fadeOutGone()
    }

    private fun hideProgress() {
        progressBar.fadeOutGone()
        recoverButton.fadeInWithEnd()
    }
}
