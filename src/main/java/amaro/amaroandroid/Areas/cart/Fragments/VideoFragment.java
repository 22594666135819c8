/*
 * Plays a video, fetched by media id through WistiaAPP, in an ExoMedia VideoView and loops it once
 * prepared. setupPlayer needs videoView assigned first and checks connectivity. When online it
 * loads the media and plays it; when offline it replays the last stored URL, if any. playMedia
 * picks the asset type by network and passes its URL through the HttpProxyCacheServer. The
 * resulting proxy URL is kept in videoUrl, which is what the offline path reuses.
 */
package amaro.amaroandroid.Areas.Cart.Fragments;

import amaro.amaroandroid.BaseApplication;
import amaro.amaroandroid.R;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.danikula.videocache.HttpProxyCacheServer;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.example.wistiaapi.HelperService.WistiaAPP;
import com.example.wistiaapi.Model.Media.Asset.MediaType;
import com.example.wistiaapi.Model.Media.Media;

import java.util.ArrayList;

public class VideoFragment extends Fragment implements OnPreparedListener {
    public VideoView videoView;

    private VideoListener listener;
    private String mediaId;

    private HttpProxyCacheServer videoCache;
    String videoUrl = new String();

    @Override
    public void onPrepared() {
        // A failed start is only logged. The completion listener restarts playback at the end, so
        // the video loops until the view goes away.
        if (videoView != null) {
            try {
                videoView.start();
            } catch (Exception e) {
                Log.e("AMAROlog", "VideoView couldn't be started. " + e);
            }

            videoView.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion() {
                    try {
                        videoView.restart();
                    } catch (Exception e) {
                        Log.e("AMAROlog", "VideoView couldn't be restarted. " + e);
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    void setupPlayer() {
        // The cache server must be set before loadMedia, because playMedia builds its proxy URL
        // from it.
        videoCache = BaseApplication.getVideoCache(getContext());
        videoView.setPreviewImage(R.drawable.video_small_loading_overlay);

        //test internet connection
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            loadMedia();
        } else if (!videoUrl.equals("")) {
            videoView.setOnPreparedListener(this);
            videoView.setVideoURI(Uri.parse(videoUrl));
        }
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void loadMedia() {
        // Fetches the media for mediaId and passes it straight to playMedia. InjectedVideoFragment
        // runs this on a background thread and posts playMedia back to the main thread.
        playMedia(WistiaAPP.getMedias().getMedia(mediaId, WistiaAPP.getApiPassword()));
    }

    public void playMedia(Media media) {
        try {
            if (listener != null) {
                listener.onMediaPreparing();
            }

            ArrayList<MediaType> al = new ArrayList<>();
            al.addAll(media.getAssets());

            videoView.setOnPreparedListener(this);

            String videoTypeToLoad = "Mp4VideoFile";

            NetworkInfo wifi = ((ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // On Wi-Fi the loop looks for "MdMp4VideoFile", otherwise for "Mp4VideoFile". For
            // example, with assets [Mp4VideoFile, MdMp4VideoFile] on Wi-Fi, the second is chosen.
            if (wifi.isConnected()) {
                videoTypeToLoad = "MdMp4VideoFile";
            }

            int i;
            // The first asset whose type matches, ignoring case, wins. If none matches, neither
            // the view's URI nor videoUrl changes.
            for (i = 0; i < al.size(); i++) {
                if (al.get(i).getType().equalsIgnoreCase(videoTypeToLoad)) {
                    videoUrl = videoCache.getProxyUrl(al.get(i).getUrl());
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception here, for example when the fragment no longer has a context after
            // detaching, is logged and swallowed.
            Log.e("AMAROlog", "Fragment already cleaned. Managing video error: " + e);
        }
    }

    public interface VideoListener {
        void onMediaPreparing();
    }

}
