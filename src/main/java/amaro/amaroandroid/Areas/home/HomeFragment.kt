/*
 * Shows home banners in a one-column list and turns clicks into analytics events and a host
 * callback. On attach it builds the Dagger component to inject the view model, keeps the host if
 * it implements OnBannerClickListener, and starts observing. Once the activity exists, it asks the
 * view model to load banners. A banner list hides the network empty state and refills the adapter,
 * a consumed error shows that state, and its refresh button reloads. The adapter's version item
 * opens the privacy policy link read from remote config.
 */
package amaro.amaroandroid.Areas.home

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.RemoteConfigHelper
import amaro.amaroandroid.data.banner.BannerError
import amaro.prismic.banner.model.CardBanner
import amaro.prismic.banner.model.CarouselBanner
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : Fragment() {

    // Set only by injectDependencies during onAttach, so nothing may read it before the fragment
    // is attached.
    @Inject
    lateinit var viewModel: HomeViewModel

    // Null when the host context does not implement the interface; clicks then reach analytics
    // only.
    private var listener: OnBannerClickListener? = null

    // Lazy, so requireContext is not called until first use in onViewCreated, when the fragment is
    // attached.
    private val analytics by lazy { HomeAnalytics(requireContext().applicationContext) }

    private val adapter: BannerAdapter = BannerAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.loadBanners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come before observeViewModel, which reads the lateinit viewModel.
        injectDependencies(context)
        listener = context as? OnBannerClickListener
        // Observers use the fragment as lifecycle owner. LiveData delivers only once the owner is
        // started, which is after onViewCreated, so the synthetic views exist when the observers
        // run.
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackHomeScreen()
        setupListeners()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showConnectionError(status: BannerError) {
        // Every listed error shows the empty state with its refresh button; any other BannerError
        // value leaves the screen as it is.
        when (status) {
            BannerError.NO_CONNECTION, BannerError.NO_INTERNET, BannerError.TIMEOUT, BannerError.UNKNOWN -> {
                networkEmptyStateLayout.showView()
            }
            else -> Unit
        }
    }

    private fun injectDependencies(context: Context) {
        val appComponent = BaseApplication.from(context).videoComponent
        DaggerHomeComponent
            .builder()
            .appComponent(appComponent)
            .homeViewModelProviders(HomeViewModelProviders(context))
            .build()
            .inject(this)
    }

    private fun observeViewModel() {
        viewModel.run {
            resultState.observe(this@HomeFragment, Observer {
                // showConnectionError is called only when consume() returns a non-null value.
                it?.consume()?.apply {
                    showConnectionError(this)
                }
            })
            banners.observe(this@HomeFragment, Observer {
                // Any non-null list hides the error layout, even an empty one, and then replaces
                // the adapter's banners.
                it?.let { banners ->
                    networkEmptyStateLayout.hideView()
                    adapter.setBanners(banners)
                }

            })
        }
    }

    private fun setupListeners() {
        setupBanners()
        networkEmptyStateLayout.setRefreshButtonClick {
            viewModel.loadBanners()
        }

    }

    private fun setupBanners() {
        with(bannersRecyclerView) {
            // A span count of 1 gives one banner per row.
            layoutManager = GridLayoutManager(context, 1)
            isNestedScrollingEnabled = false
            setAdapter(this@HomeFragment.adapter)

            // Only carousel and card banners carry an appLink; any other banner, or one whose link
            // is null, is ignored.
            this@HomeFragment.adapter.itemClickListener = { banner ->
                val appLink = (banner as? CarouselBanner)?.appLink ?: (banner as? CardBanner)?.appLink
                appLink?.let {
                    val cardTitle = if (banner is CardBanner) {
                        banner.bannerTitleList?.firstOrNull()?.text

                    } else {
                        null

                    }

                    // A carousel uses its title; a card uses the first entry of bannerTitleList. A
                    // card whose list is null or empty yields an empty title.
                    val bannerTitle = (banner as? CarouselBanner)?.title ?: cardTitle?.toString() ?: ""

                    // Both events are sent before the host callback, and all three get the same
                    // title and link.
                    analytics.trackHomeCardClick(
                        bannerTitle,
                        appLink
                    )
                    analytics.trackHomeNavigation(appLink)

                    listener?.onBannerClicked(appLink, bannerTitle)
                }
            }

            // If no activity handles the link, the ActivityNotFoundException is logged, and the
            // click is still tracked below.
            this@HomeFragment.adapter.versionClickListener = {
                try {
                    // When the fragment has no context, nothing is opened, but the privacy-policy
                    // event is still sent.
                    this@HomeFragment.context?.let {
                        Intent().apply {
                            // If the target activity already runs in the task, it is brought to
                            // the front instead of starting a new instance.
                            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            action = Intent.ACTION_VIEW
                            data = Uri.parse(RemoteConfigHelper.getString("privacy_policy_link"))
                        }.run {
                            startActivity(this)
                        }
                    }

                } catch (ae: ActivityNotFoundException) {

                    Log.w("Home footer click()", "not able to handle ACTION_VIEW")
                }
                analytics.trackPrivacyPolicyClick()
            }
        }
    }

    // A host context receives banner clicks through this interface; onAttach picks it up with an
    // as? cast.
    interface OnBannerClickListener {
        fun onBannerClicked(appLink: String, title: String)
    }

    companion object {
        fun newInstance() = HomeFragment()
    }
}
