/*
 * Shows a tabbed pager of web pages whose content comes from the application's LivePageLoader.
 * init sets up the toolbar, shows a blocking loading dialog and calls refreshPages. refreshPages
 * starts the loader, waits for it to finish and calls loadTabs. loadTabs takes the loader's lists,
 * builds a LivePagerAdapter over its titles and binds the tab strip. Each LiveWebFragment then
 * reads its URL and HTML by position through getUrls and getTitles, while back and reload act on
 * the current fragment's WebView.
 */
package amaro.amaroandroid.Areas.Live;

import amaro.amaroandroid.Areas.Live.adapter.LivePagerAdapter;
import amaro.amaroandroid.Areas.Live.loader.LivePageLoader;
import amaro.amaroandroid.Areas.Live.page.LiveWebFragment;
import amaro.amaroandroid.Areas.Main.MenuActivity;
import amaro.amaroandroid.BaseApplication;
import amaro.amaroandroid.R;
import amaro.amaroandroid.RemoteConfigHelper;
import amaro.amaroandroid.Utils.PagerSlidingTabStrip;
import amaro.amaroandroid.common.AppExtensionsKt;
import amaro.amaroandroid.common.CartMenuActivity;
import amaro.amaroandroid.common.HelpMenuKt;
import amaro.amaroandroid.common.HelpOrigin;
import amaro.amaroandroid.dialog.LoadingDialogFragment;
import amaro.amaroandroid.dialog2.DialogFragmentExtKt;
import amaro.api.Model.MyAccount.UserInfo.Account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LiveBaseActivity extends CartMenuActivity implements ViewPager.OnPageChangeListener{

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * toolbar, tabStrip and viewPager must be assigned before init runs, because init and loadTabs
     * use them without null checks.
     */
    Toolbar toolbar;
    PagerSlidingTabStrip tabStrip;
    public amaro.amaroandroid.Utils.ViewPager viewPager;

    LoadingDialogFragment loadingDialog=new LoadingDialogFragment();


    Gson gson=new Gson();

    /**
     * Both lists stay empty until loadTabs replaces them; after that, titles holds the loader's
     * filtered page HTML, not tab labels.
     */
    List<String> titles=new ArrayList<>();
    List<String> urls=new ArrayList<>();

    /**
     * Called when the WebView has no history left. A screen opened with the isNotification extra
     * set to true starts MenuActivity instead of finishing; otherwise, including when there are no
     * extras, the activity finishes.
     */
    private void leaveScreen() {

        boolean isNotification = false;

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            isNotification = bundle.getBoolean("isNotification");
        }

        if (isNotification) {
            Intent intent = new Intent(this, MenuActivity.class);
            this.startActivity(intent);
        } else {
            this.finish();
        }
    }

    public List<String> getUrls(){
        return urls;
    }

    @Override
    public void onPageSelected(int i) {
        setTabTextColor(tabStrip,i);
    }



    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public List<String> getTitles(){
        return titles;
    }

    public void loadTabs() {

        loadingDialog.dismiss();

        LivePageLoader loader= ((BaseApplication)getApplication()).getLiveComponent();

        // The loader's lists are assigned by reference, not copied. The loader's pages become
        // titles here, so each fragment's title entry is its cleaned HTML.
        urls=loader.getUrls();
        titles=loader.getPages();

        // With a single title, such as only the HOME entry from addHomeEntry, the tab strip is
        // hidden and the one page fills the pager.
        if(loader.getTitles().size()==1) tabStrip.setVisibility(View.GONE);


        // The tab count comes from the loader's titles, while each fragment reads urls and pages
        // at its own position, so those lists must hold at least as many entries as there are
        // titles.
        LivePagerAdapter adapter=new LivePagerAdapter(getSupportFragmentManager(),loader.getTitles());
        viewPager.setAdapter(adapter);


        tabStrip.setViewPager(viewPager);
        setTabTextColor(tabStrip,0);

    }

    /**
     * Blocks the calling thread, checking isLoading every 100 ms, and goes on waiting after an
     * interruption. The subclass runs it as a background task so the UI thread is not held.
     */
    public void refreshPages(){
        LivePageLoader loader= ((BaseApplication)getApplication()).getLiveComponent();
        // The empty URL matches the HOME entry's URL; filtering that first page collects the menu
        // entries that queue the other fetches.
        loader.fetchPage("");
        while(loader.isLoading()){
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        loadTabs();
    }

    public void init(){

        setSupportActionBar(toolbar);
        AppExtensionsKt.setupBackButton(this, R.drawable.ic_arrow_black_left);
        tabStrip.setOnPageChangeListener(this);
        setTitle("SHOPAPP");



        SharedPreferences prefs = getSharedPreferences("user",
                MODE_PRIVATE);
        String restoredText = prefs.getString("user", "");


        Account account = gson.fromJson((String)restoredText,Account.class);

        loadingDialog.setCancelable(false);
        DialogFragmentExtKt.showActivityDialogAllowingStateLoss(this, loadingDialog, "live_loading_dialog");
        refreshPages();

    }

    @Override
    public HelpOrigin getOrigin() {
        return HelpOrigin.WEBVIEW;
    }

    @Override
    public void onBackPressed() {

        // The current fragment is null until the adapter's first setPrimaryItem, hence the null
        // check; otherwise back walks the WebView's history before leaving the screen.
        LiveWebFragment lastFragment = (LiveWebFragment)   ((LivePagerAdapter)viewPager.getAdapter()).getCurrentFragment();

        if (lastFragment != null && lastFragment.getWebView().canGoBack()) {
            lastFragment.getWebView().goBack();
        } else {
            leaveScreen();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        MenuItem reloadItem = menu.findItem(R.id.live_refresh_menu_item);
        HelpMenuKt.setIonIcon(reloadItem, this, R.drawable.ic_refresh_white_24dp, 2);
        reloadItem.setTitle("Reload");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret = false;

        int id = item.getItemId();

        if (id == R.id.live_refresh_menu_item) {
            ret = true;
            LiveWebFragment lastFragment = (LiveWebFragment)   ((LivePagerAdapter)viewPager.getAdapter()).getCurrentFragment();
            lastFragment.getWebView().reload();
        }

        // Returns true if either this method or the superclass handled the item, and false only
        // when neither did.
        if (!ret && !super.onOptionsItemSelected(item)) {
            return false;
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoteConfigHelper.INSTANCE.fetchConfig(this);
    }

}
