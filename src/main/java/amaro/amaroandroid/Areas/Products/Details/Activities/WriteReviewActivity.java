/*
 * Collects a star rating and a written review for one product and posts it through the Yotpo
 * review client. Tapping the stars drawn by StarRatingRenderer calls onRatingSelected. Publish
 * validates the form, builds the request map and sends it on a background thread, and finishReview
 * reports back on the UI thread. Opening the screen and a successful send both broadcast to
 * "product-details", and success finishes with the rating as the result code. Name and e-mail are
 * prefilled from the account JSON saved under "user" in shared preferences.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Areas.cart.analytics.ProductAnalytics;
import amaro.amaroandroid.Areas.review.rating.StarRatingRenderer;
import amaro.amaroandroid.Areas.review.callbacks.RatingSelectedListener;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.common.AppExtensionsKt;
import amaro.api.Model.MyAccount.UserInfo.Account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.pelvonix.yotposdk.Helpers.Yotpo;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class WriteReviewActivity extends BaseActivity implements RatingSelectedListener {

    @ViewById(2131363151)
    Toolbar toolbar;

    /**
     * Current star count; 0 means no stars are picked yet and blocks publishing.
     */
    int rating;

    String sku;

    String productTitle;

    String productUrl;

    /**
     * Records each selected rating for analytics.
     */
    private ProductAnalytics presenter = ProductAnalytics.Factory.getInstance(this);

    // Returns the four field values, or a single validation message when something is missing.
    private String[] collectFormFields() {

        EditText edtName = (EditText) findViewById(R.id.edtName);
        EditText edtEmail = (EditText) findViewById(R.id.edtEmail);
        EditText edtTitle = (EditText) findViewById(R.id.edtTitle);
        EditText edtReview = (EditText) findViewById(R.id.edtReview);

        String[] values = new String[4];

        // Checks run in this order: rating, name, e-mail, title, review; the first gap wins.
        // Example: rating 4 with the name filled but the e-mail blank returns only the e-mail
        // message, in an array of length 1. Text made only of spaces is not empty and passes.
        if (rating == 0) {
            values = new String[]{"Por favor selecione uma pontuação."};
            return values;
        }
        if (edtName.getText().toString().isEmpty()) {
            values = new String[]{"Por favor preencha o campo: Nome."};
            return values;
        } else {
            values[0] = edtName.getText().toString();
        }
        if (edtEmail.getText().toString().isEmpty()) {
            values = new String[]{"Por favor preencha o campo: E-Mail."};
            return values;
        } else {
            values[1] = edtEmail.getText().toString();
        }
        if (edtTitle.getText().toString().isEmpty()) {
            values = new String[]{"Por favor preencha o campo: Título."};
            return values;
        } else {
            values[2] = edtTitle.getText().toString();
        }
        if (edtReview.getText().toString().isEmpty()) {
            values = new String[]{"Por favor preencha o campo: Avaliação."};
            return values;
        } else {
            values[3] = edtReview.getText().toString();
        }

        // All checks passed, with name, e-mail, title and review text at indexes 0 to 3.
        return values;
    }

    @UiThread
    public void finishReview(boolean success) {
        if (success) {
            // Tell the product details screen that the review was sent
            Intent itn = new Intent("product-details");
            itn.putExtra("function", "after-review-done");
            itn.putExtra("count", rating);
            LocalBroadcastManager.getInstance(this).sendBroadcast(itn);
            // The result code carries the star count, for example 4 for a four-star review.
            setResult(this.rating);
            finish();
        } else {
            // On failure the form stays open with its content, so the user can publish again.
            showNoActionSnackbar("Desculpe! Não foi possível enviar sua avaliação.");
        }
    }

    @Background
    public void submitReview(MultiValueMap<String, Object> review) {
        // Any non-null reply from the review client counts as sent.
        if (Yotpo.getReview().sendProductReview(review) != null) {
            finishReview(true);
        } else {
            finishReview(false);
        }
    }

    @Override
    public void onRatingSelected(int starsCount) {
        // Stored for validation and for the request; each tap is tracked, so changing the stars
        // records every pick.
        this.rating = starsCount;
        presenter.trackRating(rating);
    }

    @Click(2131362620)
    public void onClickPublish(View view) {

        String[] reviewFields = collectFormFields();

        // Length 4 means the form is valid; a shorter array holds one message, shown in a
        // snackbar. Index 3 is the body and index 2 the title, matching collectFormFields.
        if (reviewFields.length == 4) {
            MultiValueMap<String,Object> review = new LinkedMultiValueMap<>();
            review.add("appkey", Yotpo.getApiKey());
            review.add("domain", "https://store.example");
            review.add("sku", sku);
            review.add("product_title", productTitle);
            // The product path is appended to the same base used for domain.
            review.add("product_url", "https://store.example"+productUrl);
            review.add("display_name", reviewFields[0]);
            review.add("email", reviewFields[1]);
            review.add("review_content", reviewFields[3]);
            review.add("review_title", reviewFields[2]);
            // The score is sent as text, for example "5".
            review.add("review_score", String.valueOf(rating));
            review.add("review_source", "widget_v2");
            submitReview(review);
        } else
            showNoActionSnackbar(reviewFields[0]);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The opening is announced before the layout is set.
        Intent itn = new Intent("product-details");
        itn.putExtra("function", "after-open-review");
        LocalBroadcastManager.getInstance(this).sendBroadcast(itn);

        setContentView(2131558451);

        // Keeps the keyboard closed when the screen opens, even though focus is moved below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setSupportActionBar(toolbar);
        setTitle("MINHA AVALIAÇÃO");

        AppExtensionsKt.setupBackButton(this, 2131230930);

        TextView popupTitle = (TextView) findViewById(R.id.popupTitle);
        popupTitle.setTypeface(BaseActivity.getBoldTypeface());

        TextInputLayout tilNome = (TextInputLayout) findViewById(R.id.tilNome);
        tilNome.setTypeface(BaseActivity.getBoldTypeface());

        TextInputLayout tilEmail = (TextInputLayout) findViewById(R.id.tilEmail);
        tilEmail.setTypeface(BaseActivity.getBoldTypeface());

        TextInputLayout tilTitulo = (TextInputLayout) findViewById(R.id.tilTitulo);
        tilTitulo.setTypeface(BaseActivity.getBoldTypeface());

        TextView lblAvaliacao = (TextView) findViewById(R.id.lblAvaliacao);
        lblAvaliacao.setTypeface(BaseActivity.getBoldTypeface());

        LinearLayout ratingContainer = findViewById(2131362004);
        // Draws the current rating, zero stars unless rating was set before onCreate, and makes
        // the stars tappable.
        StarRatingRenderer.getInstance().renderStars(rating, ratingContainer, this);
        StarRatingRenderer.getInstance().bindClickListeners(this, ratingContainer, this);

        SharedPreferences userPref = getSharedPreferences("user", MODE_PRIVATE);
        // The empty default means no saved user, which skips prefill.
        String userString = userPref.getString("user", "");

        if (userString != null && !userString.isEmpty()) {
            Account u = new Gson().fromJson(userString, Account.class);

            if (u != null) {
                EditText edtName = (EditText) findViewById(R.id.edtName);
                EditText edtEmail = (EditText) findViewById(R.id.edtEmail);

                String userName = u.getName();
                // Focus moves past each prefilled field, so with both name and e-mail saved it
                // lands on the title field.
                if (!userName.isEmpty()) {
                    edtName.setText(userName);
                    edtEmail.requestFocus();
                }

                String userEmail = u.getEmail();
                if (!userEmail.isEmpty()) {
                    edtEmail.setText(userEmail);
                    findViewById(R.id.edtTitle).requestFocus();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        supportFinishAfterTransition();
        return super.onOptionsItemSelected(item);
    }
}
