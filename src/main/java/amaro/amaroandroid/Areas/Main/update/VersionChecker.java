package amaro.amaroandroid.Areas.Main.update;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jsoup.Jsoup;

/**
 * Decides whether to show an update alert. The shown count and last alert time live in the private
 * "versionAlert" preferences.
 */
public class VersionChecker {
    private Activity activity;
    private SharedPreferences prefs;
    public VersionChecker(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences("versionAlert", activity.MODE_PRIVATE);
    }

    private String getInstalledVersion() throws PackageManager.NameNotFoundException {
        return activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), 0).versionName;
    }

    /**
     * Returns 0 when the text cannot be parsed. A one-character version such as "3" skips the
     * split and parses as 3.0.
     */
    private double parseVersion(String version){
        String versionString = version.replaceAll("\\.", "");

        // drops the dots and keeps only the first digit before the decimal point, e.g. 2.0.5 becomes 2.05
        if(versionString.length() > 1){
            versionString = versionString.charAt(0) + "." + versionString.substring(1);
        }
        double versionNumber = 0;
        try {
            versionNumber = Double.parseDouble(versionString);
        } catch (Exception e){
            // parse not possible
        }

        return versionNumber;
    }

    /**
     * Returns null on any failure, including a timeout or a missing element; the caller treats
     * null as no alert.
     */
    private String fetchStoreVersion() {
        try {
            String newVersion = Jsoup
                    .connect("https://play.google.com/store/apps/details?id=" + "YOUR_APP_ID" + "&hl=en")
                    .timeout(2000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select("div[itemprop=softwareVersion]")
                    .first()
                    .ownText();

            return newVersion;
        }catch (Exception e){
            // fetch failed
        }
        return null;
    }

    private int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (va != vb) return va < vb ? -1 : 1;
        }
        return 0;
    }

    private boolean isUpdateAvailable(String storeVersion){
        // Any exception, including an unknown package name, ends in false.
        try {
            String installedVersion = getInstalledVersion();
            double storeVersionNumber = parseVersion(storeVersion);
            double installedVersionNumber = parseVersion(installedVersion);

            // Zero on either side means a parse failed, so no update is reported.
            if(storeVersionNumber > 0 && installedVersionNumber > 0 ){
                return compareVersions(installedVersion, storeVersion) < 0;
            }
        }catch (Exception e){
            Log.e("AppLog", e.getLocalizedMessage());
        }
        return false;
    }

    private boolean shouldShowAlert(){
        long lastAlertDate = getAlertDate();

        // if there was no date saved
        if( lastAlertDate == 0){
            return true;
        }

        //check time difference in days
        Calendar cal = Calendar.getInstance();
        Long diffInMillis = cal.getTimeInMillis() - lastAlertDate;
        // A day is 86,400,000 ms, which fits in an int. The division truncates, so 4.9 days counts
        // as 4 and the alert stays hidden. A clock set back gives a negative value and also hides
        // it.
        int difInDays = (int)( diffInMillis / (1000 * 60 * 60 * 24));
        return difInDays >= 5 ;
    }

    private int getAlertCount() {
        return prefs.getInt("versionAlertCount", 0);
    }

    private long getAlertDate(){
        return prefs.getLong("versionAlertDate",0);
    }

    private void setAlertCount(int count){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("versionAlertCount", count);
        editor.apply();
    }

    private void saveAlertDate(){
        Calendar cal = Calendar.getInstance();
        long timeInMillis = cal.getTimeInMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("versionAlertDate", timeInMillis);
        editor.apply();
    }

    /**
     * Counter cycle: 0 shows and moves to 1. 1 skips once and moves to 2. 2 shows, saves the date
     * and moves to 3. 3 shows only after 5 days and then returns to 1. Any other stored value
     * never shows.
     */
    public boolean isUpdateAlertNeeded(){
        String storeVersion = fetchStoreVersion();

        if( storeVersion == null){
            return false; // the store version could not be fetched
        }

        if (!isUpdateAvailable(storeVersion)) {
            // After this reset, the next update found starts the cycle at a shown alert.
            setAlertCount(0); // it was already updated, so reset
            return false;
        }


        // always show the alert until the fixed date below
        try {
            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date saleFinalMoment = simpleDate.parse("27/11/2017 23:59:59");

            // Before this moment the alert shows on every call and the counter stays untouched. A
            // parse failure falls through to the counter.
            if(today.getTime() < saleFinalMoment.getTime())
                return true;
        }catch (Exception e){
            Log.e("AppLog", "Error parsing dates: " + e.getLocalizedMessage());
        }


        // Here we reached a point where an update is available and should decide if we need to show the alert...
        switch (getAlertCount()){
            case 0:
                // diz q atualizou o app
                setAlertCount(1);
                return true;

            case 1:
                // se foi alertado uma vez na sessão, deixa passar para a próxima, servindo como timeOut
                setAlertCount(2);
                return false;

            case 2:
                // em caso de ter deixado passar uma ou mais interações, vai deixar alertar a cada 5 dias, salvando a data deste alerta
                setAlertCount(3);
                saveAlertDate();
                return true;

            case 3:
                // faz verificação de tempo mínimo 5 dias
                if (shouldShowAlert()) {
                    // Returning to 1 without a new date means the next call skips, and the one
                    // after shows and saves the date again.
                    setAlertCount(1);
                    return true;
                }
                return false;

            default:
                break;
        }



        return false;
    }


}
