/*
 * Subclass of BaseApplication that fills the inherited error handler and live page loader fields
 * before the base startup runs, so the service initialisers in BaseApplication.onCreate receive
 * the handlers built here.
 */
package amaro.amaroandroid;

import amaro.amaroandroid.Areas.Live.loader.ThreadedPageLoader;
import amaro.api.Error.RestErrorHandler_;

import com.example.wistiaapi.Error.WSRestErrorHandler_;
import com.pelvonix.yotposdk.Error.YRestErrorHandler_;

public final class AmaroApp_ extends BaseApplication
{

    private void initErrorHandlers()
    {
        restErrorHandler = RestErrorHandler_.getInstance_(this, null);
        wistiaErrorHandler = WSRestErrorHandler_.getInstance_(this, null);
        yotpoErrorHandler = YRestErrorHandler_.getInstance_(this, null);
        liveComponent = ThreadedPageLoader.create(this, null);
    }

    @Override
    public void onCreate()
    {
        // This must come before super.onCreate(), which passes these fields on to the Wistia,
        // Yotpo and service initialisers.
        initErrorHandlers();
        super.onCreate();
    }

}
