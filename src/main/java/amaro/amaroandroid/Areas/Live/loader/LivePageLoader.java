/*
 * Fetches web pages one after another, cleans each with jsoup and keeps the cleaned HTML in pages,
 * in the same order as urls. fetchPage marks loading and passes the fetched text to onPageLoaded.
 * onPageLoaded stores the page and fetches the next URL until every URL has a page, then clears
 * loading. The first page that filterHtml processes also supplies the menu entries that extend
 * urls and titles, so one fetch drives the whole chain. Callers poll isLoading to learn when pages
 * is complete.
 */
package amaro.amaroandroid.Areas.Live.loader;

import amaro.amaroandroid.R;
import amaro.api.Helpers.AmaroServices;

import android.content.Context;
import android.util.Log;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LivePageLoader {

    /**
     * Stays true until a page shows either the overlay menu or the Mobile loaded container; menu
     * entries are collected only while it is true.
     */
    private boolean navPending=true;

    /**
     * Must be set before filterHtml meets a script element, because that check reads the landing
     * URL resource through it.
     */
    Context context;

    protected boolean loading=false;

    List<String> urls=new ArrayList<String>();
    List<String> titles=new ArrayList<String>();
    List<String> pages=new ArrayList<String>();
    String html;

    int pageIndex=0;



    /**
     * A null result is ignored, so loading keeps its value and no further page is fetched.
     * Example: with urls "" and "/new/", the first page gives pageIndex 1 and a fetch of "new"
     * with every slash removed; after that page, pageIndex 2 equals the size and loading turns
     * false.
     */
    public void onPageLoaded(String result) {

        if(result!=null){

            try {
                html=filterHtml(result);

                pages.add(html);

                pageIndex++;

                if(pageIndex<urls.size() ){

                    String url=urls.get(pageIndex).replaceAll("/","");
                    // The next fetch runs inside this try block, so with the base fetchPage the
                    // chain recurses and an exception from any later page is logged here.
                    fetchPage(url);
                }
                else{
                    loading=false;
                }

            } catch (Exception ex) {
                Log.e(this.getClass().getCanonicalName(),"filterHtml exception: " +ex);
            }


        }
    }

    public List getUrls() {return urls;}
    public List getTitles() {return titles;}

    public void fetchPage(String url){
        loading=true;
        String html = AmaroServices.getLiveWebView().getLive(url);
        onPageLoaded(html);
    }

    public List<String> getPages() { return pages; }

    public void addHomeEntry(){
        titles.add("HOME");
        urls.add("");
    }

    public boolean isLoading(){
        return loading;
    }



    // Strips menu, top bar, footer and site script from the page; on first run also collects the menu entries
    public String filterHtml(String html){



        try {

            Element document=Jsoup.parse(html);

            // Only the first nav element is examined, since the loop breaks after it.
            Iterator<Element> elements=document.select("nav").iterator();
            while(elements.hasNext()){
                Element el=elements.next();
                Elements items = el.getElementsByAttributeValue("class", "Mobile-overlay-nav Mobile-overlay-nav--primary");
                // The menu entries are collected once; the menu is removed from every page.
                if (navPending && items != null && !items.isEmpty()) {
                    Iterator<Element> it = items.iterator();
                    while (it.hasNext()) {
                        Elements menuItems = it.next().getElementsByAttributeValue("class", "Mobile-overlay-nav-item");
                        for (Element elm : menuItems) {
                            if (!elm.text().equalsIgnoreCase("SHOP")) {
                                // Hrefs are URL-decoded as UTF-8, and the SHOP entry is skipped in
                                // any letter case; each kept entry adds one URL and one title,
                                // keeping both lists aligned.
                                String encodedStr=URLDecoder.decode(elm.attr("href"),"UTF-8");
                                urls.add(encodedStr);
                                titles.add(elm.text());
                            }
                        }

                    }
                    navPending=false;
                }
                items.remove();
                break;
            }

                // In the first div that contains a Mobile loaded element, the top bar inside it is
                // removed, then the Mobile loaded elements themselves, and menu collection is
                // switched off even when no nav was found.
                elements=document.select("div").iterator();
                while(elements.hasNext()){
                    Element el=elements.next();
                    Elements window = el.getElementsByAttributeValue("class", "Mobile loaded");
                    if (window == null || window.isEmpty()) continue;
                    else {
                        if (window != null && !window.isEmpty()) {
                            Iterator<Element> it = window.iterator();
                            while (it.hasNext()) {
                                Element windowItem=it.next();
                                Elements navbar=windowItem.getElementsByAttributeValue("class", "Mobile-bar Mobile-bar--top");
                                if(navbar!=null && !navbar.isEmpty()){
                                    navbar.remove();
                                    break;
                                }
                            }
                            navPending=false;
                        }
                        window.remove();
                        break;

                    }

                }

            // The next three passes each remove only the first match: the middle footer, the
            // bottom footer blocks, and the script whose src is the landing URL resource plus .js.
            elements=document.select("div").iterator();
            while(elements.hasNext()){
                Element el=elements.next();
                Elements items = el.getElementsByAttributeValue("class", "Footer-middle");
                if (items != null && !items.isEmpty()) {
                    items.remove();
                    break;
                }
            }

            elements=document.select("div").iterator();
            while(elements.hasNext()){
                Element el=elements.next();

                Elements items = el.getElementsByAttributeValue("class", "sqs-layout sqs-grid-12 columns-12 Footer-blocks Footer-blocks--bottom sqs-alternate-block-style-container");
                if (items != null && !items.isEmpty()) {
                    items.remove();
                    break;
                }

            }

            elements=document.select("script").iterator();
            while(elements.hasNext()){
                Element el=elements.next();

                Elements items = el.getElementsByAttributeValue("src", context.getResources().getString(R.string.amaro_landing_url)+".js");
                if (items != null && !items.isEmpty()) {
                    items.remove();
                    break;
                }
            }


            return document.html();
        } catch (Exception ex){
            // On any failure the method returns an empty string; LiveWebViewClient then loads
            // nothing, while onPageLoaded still stores it as a page.
            Log.e(this.getClass().getCanonicalName(),"filterHtml exception: " +ex);
            return "";
        }

    }
}
