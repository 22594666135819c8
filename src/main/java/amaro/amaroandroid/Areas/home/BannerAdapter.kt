/*
 * Shows a list of promotional banner images followed by one footer row that displays the app
 * version and a privacy policy title. setBanners copies the list and triggers a full rebind.
 * getItemCount and getItemViewType add the footer after the last banner, and onCreateViewHolder
 * maps the view type to the matching holder. onBindViewHolder loads each banner's image through
 * Picasso and forwards taps to itemClickListener, or to versionClickListener for the footer.
 */
package amaro.amaroandroid.Areas.home

import amaro.amaroandroid.R
import amaro.amaroandroid.RemoteConfigHelper
import amaro.prismic.banner.model.Banner
import amaro.prismic.banner.model.CardBanner
import amaro.prismic.banner.model.CarouselBanner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Called with the bound banner when its image is tapped; while null, taps do nothing.
     */
    var itemClickListener : ((Banner) -> Unit)? = null
    var versionClickListener : (() -> Unit)? = null

    /**
     * Kept as a private copy, so changes to the caller's list only show after another setBanners
     * call.
     */
    private var banners : List<Banner> = listOf()

    private fun loadImage(targetImageView : ImageView, path : String?){
        Picasso.get().load(path).into(targetImageView)
    }

    private fun inflateItem(parent: ViewGroup, layoutResource: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutResource, parent, false)
    }

    override fun getItemCount() : Int {
        // The footer row is added only when at least one banner exists: 3 banners give 4 rows, and
        // an empty list gives 0 rows, so no footer.
        return if(banners.isEmpty()) banners.size else banners.size + 1
    }

    override fun getItemViewType(position: Int) : Int {
        // The footer sits at position banners.size. With 3 banners, position 3 returns 1 (footer)
        // and positions 0 to 2 return 2 (image); onCreateViewHolder relies on these values.
        return if(banners.isEmpty() || position != banners.size) {
            2
        } else {
            1
        }
    }

    fun setBanners(newBanners : List<Banner>){
        banners = ArrayList(newBanners)
        // The whole list is rebound, because no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, index: Int) {
        when(holder) {
            is ImageBannerHolder -> {
                val targetBanner = banners[index]
                var bannerPath : String? = null
                // Holders are recycled, so the pending Picasso request and the old drawable are
                // cleared first; otherwise an earlier banner's image could show, or arrive late,
                // in this row.
                Picasso.get().cancelRequest(holder.imageView)
                holder.imageView.setImageDrawable(null)

                // A carousel banner takes its URL from imgUrl.url and a card banner from
                // imgUrl.mobile.imgUrl; when the URL is missing, the image stays cleared.
                if(targetBanner is CarouselBanner) {
                    holder.bindAppLink(targetBanner.appLink)
                    if ((targetBanner.imgUrl?: null) != null && ((targetBanner.imgUrl?.url?: null) != null)) {
                        bannerPath = targetBanner.imgUrl?.url ?: null
                        loadImage(holder.imageView, bannerPath)
                    }
                } else if (targetBanner is CardBanner) {
                    holder.bindAppLink(targetBanner.appLink)
                    if (targetBanner.imgUrl?.mobile?.imgUrl != null){
                        bannerPath = targetBanner.imgUrl?.mobile?.imgUrl ?: null
                        loadImage(holder.imageView, bannerPath)
                    }
                }

                // The listener is replaced on every bind, so it always captures the banner now at
                // this position.
                holder.imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        itemClickListener?.invoke(targetBanner)
                    }
                })
            }
            is VersionHolder -> {
                // A versionName of "5.0" is shown as "v5.0".
                val currentVersionName = "v" + holder.versionView.context.packageManager.
                    getPackageInfo(holder.versionView.context.packageName, 0).versionName

                holder.itemView.setOnClickListener {
                    versionClickListener?.invoke()
                }

                holder.versionView.text = currentVersionName
                // The text comes from remote config under the key "privacy_policy_title".
                holder.privacyPolicyView.text = RemoteConfigHelper.getString("privacy_policy_title")
                holder.privacyPolicyView.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
        return when(viewType) {
            // View type 1 is the footer; any other type gets a banner row.
            1 -> VersionHolder(inflateItem(parent, R.layout.version_layout))
            else ->  ImageBannerHolder(inflateItem(parent, R.layout.banner_item))
        }
    }

    inner class ImageBannerHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<ImageView>(R.id.imageBanner)

        fun bindAppLink(appLink : String?) {

        }
    }

    inner class VersionHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val versionView = itemView.findViewById<TextView>(R.id.versionTextView)
        val privacyPolicyView = itemView.findViewById<TextView>(R.id.txt_privacy_policy)
    }
}
