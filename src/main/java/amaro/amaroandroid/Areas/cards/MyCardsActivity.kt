/*
 * Shows the user's saved payment cards, lets the user remove one after a confirmation dialog, and
 * links to the catalog when no cards are saved. onCreate injects the view model first, then wires
 * analytics, the toolbar, the remove flow, the list and the observers, and only then asks the view
 * model to load cards. Card lists, loading state and result codes come back through LiveData.
 * Lists switch between the normal and empty views, and result codes become a snackbar or an error
 * dialog, or log the user out when unauthorized.
 */
package amaro.amaroandroid.Areas.cards

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.common.CartMenuActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.data.cards.CardResultCode
import amaro.amaroandroid.dialog2.createDialog
import amaro.amaroandroid.dialog2.displayErrorDialog
import amaro.amaroandroid.dialog2.setClickAction
import amaro.amaroandroid.dialog2.setMessage
import amaro.amaroandroid.dialog2.showDialog
import amaro.amaroandroid.dialog2.showSnackbar
import amaro.amaroandroid.ui.addDividerDecoration
import amaro.amaroandroid.ui.addOnScrollListener
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.handleLoading
import amaro.amaroandroid.ui.visible

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.act_my_cards.*

class MyCardsActivity : CartMenuActivity() {

    @Inject
    lateinit var viewModel: CardsViewModel

    // Built on first access, which happens in setupRemoveFlow before setupRecyclerView attaches it
    // to the list.
    private val adapter: CardsAdapter by lazy {
        CardsAdapter()
    }

    private val presenter: CardsAnalytics by lazy {
        CardsAnalytics(this)
    }

    // Picks a string resource per result code and gives null for unlisted codes such as
    // UNAUTHORIZED and other codes in the else branch. The trailing let resolves text only when a
    // resource was chosen, so those codes show no message.
    private fun messageFor(result: CardResultCode) = when(result) {
        CardResultCode.REMOVE_CARD_OK -> R.string.act_my_cards_deleted
        CardResultCode.BAD_REQUEST,
        CardResultCode.UNKNOWN -> R.string.cmn_general_error
        CardResultCode.NO_CONNECTION -> R.string.cmn_no_internet
        CardResultCode.TIMEOUT -> R.string.cmn_error_timeout
        else -> null
    }?.let(::getString)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_my_cards)

        // Injection has to come before the setup calls below, because they reach the lateinit
        // viewModel, which throws if it is read before being set.
        MyCardsComponent.builder()
            .dependencies(BaseApplication.from(this).videoComponent)
            .cartModule(CardsViewModelProvider(this))
            .cartComponent(CartViewModelProvider(this))
            .build()
            .inject(this)

        trackOrigin()
        setupToolbar()
        setupRemoveFlow()
        setupRecyclerView()
        observeViewModel()

        viewModel.loadCards()
    }

    override val origin: HelpOrigin
        get() = HelpOrigin.MY_CARDS

    private fun trackOrigin() {
        presenter.trackScreenView()
        presenter.trackLoad(intent.extras?.getString("").orEmpty())
    }

    private fun setupRemoveFlow() {
        adapter.onCardRemoved = {
            presenter.trackRemove("")

            createDialog(this@MyCardsActivity, R.layout.dialog_depending_on_your_style)?.run {
                setMessage(R.id.dialog_title, getString(R.string.act_my_cards_dialog_title))

                setMessage(R.id.dialog_cancel, getString(R.string.cancel))
                setMessage(R.id.dialog_confirm, getString(R.string.general_remove))

                setClickAction(R.id.dialog_cancel) {
                    presenter.trackRemoveResponse("", "cancel")
                }

                // The inner lambda names its own parameter _, so it still refers to the card
                // handed to onCardRemoved, and that card is what gets removed.
                setClickAction(R.id.dialog_confirm) { _ ->
                    viewModel.removeCard(it)
                    presenter.trackRemoveResponse("", "confirm")
                }

                setClickAction(R.id.dialog_close) {
                    presenter.trackRemoveResponse("", "close")
                }

                showDialog()
            }
        }

        act_my_cards_btn_gotonews.setOnClickListener {
            startCatalogActivity(
                "myCards",
                0,
                "Novidades",
                true,
                "Novidades",
                "/newin/"
            )

            presenter.trackCtaClick()
        }
    }

    private fun setupRecyclerView() {
        act_my_cards_rv.run {
            layoutManager = LinearLayoutManager(this@MyCardsActivity)

            addDividerDecoration(R.dimen.act_subscriptions_divider_size) { position ->
                position == 0
            }

            addOnScrollListener(
                topDividerShadowView,
                bottomDividerShadowView
            )

            // Inside run, a bare adapter would mean the RecyclerView's own property, so the
            // activity's adapter needs the qualified name.
            adapter = this@MyCardsActivity.adapter
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        // The null-safe chain leaves the title untouched when none is set. uppercase() does not
        // depend on the device locale.
        supportActionBar?.title = supportActionBar?.title?.toString()?.uppercase()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupBackButton(this, R.drawable.ic_vector_back)
    }

    private fun showResultMessage(result: CardResultCode) {
        // With cards on screen a snackbar is enough; otherwise fall back to the error dialog.
        messageFor(result)?.also { message ->
            if (adapter.itemCount > 0) {
                act_my_cards_root.showSnackbar(message)

            } else {
                displayErrorDialog()
            }
        }
    }

    private fun observeViewModel() {
        // A null list hides both the normal and the empty views. An empty list shows the empty
        // state without touching the adapter. Only a non-empty list is passed to the adapter.
        viewModel.getCards().observe(this, Observer {
            if (it != null) {
                if (it.isEmpty()) {
                    act_my_cards_group_normal_state.gone()
                    act_my_cards_container_empty_state.visible()

                } else {
                    act_my_cards_group_normal_state.visible()
                    act_my_cards_container_empty_state.gone()

                    adapter.setCards(it)
                }

            } else {
                act_my_cards_group_normal_state.gone()
                act_my_cards_container_empty_state.gone()
            }
        })

        viewModel.loadingState.observe(this, Observer {
            loadingFrameLayout.handleLoading(it)
        })

        viewModel.resultState.observe(this, Observer { event ->
            event?.consume()?.also { result ->
                showResultMessage(result)

                if (result == CardResultCode.REMOVE_CARD_OK) {
                    presenter.trackRemoveResponse("", "confirm")

                } else if (result == CardResultCode.UNAUTHORIZED) {
                    // UNAUTHORIZED has no message in messageFor, so this logout is the only
                    // visible response to it.
                    logOutBySessionInterruption()
                }
            }
        })
    }
}
