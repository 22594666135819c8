/*
 * Binds product reviews into list rows. Each row shows an avatar or initial, date, vote counts, a
 * star rating, an expandable body and, when showDetails is set, a score bar. Voting is optimistic:
 * handleVote disables both vote buttons, updates selection and counts at once, and calls the
 * activity's voteReview or removeVote. The result methods onVoteResult and onReviewVoteResult then
 * either save the vote in VoteDatabase or roll the row back, and re-enable the buttons. Switching
 * sides takes two steps: remove the old vote, then cast the new one once removal succeeds. Each
 * review's selected flag holds its expand state and is shared with ExpandToggleListener and
 * ExpandAnimationListener.
 */
package amaro.amaroandroid.Areas.Product.Adapters;

import amaro.amaroandroid.Areas.review.rating.StarRatingRenderer;
import amaro.amaroandroid.Areas.review.rating.VoteDatabase;
import amaro.amaroandroid.Areas.review.model.SelectableReview;
import amaro.amaroandroid.Areas.Products.Details.Activities.ReviewListActivity;
import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.BaseActivity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonix.yotposdk.Model.Review.Review;
import com.pelvonix.yotposdk.Model.Review.ReviewData;
import com.pelvonix.yotposdk.Model.Review.ReviewModel;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder> {

    ReviewListActivity activity;
    /**
     * Package-visible so ExpandToggleListener and ExpandAnimationListener can read and flip each
     * review's selected flag.
     */
    List<SelectableReview> reviews;
    boolean showDetails;
    /**
     * Local record of this device's vote per review ID: 1 up, -1 down, 0 none. It changes only in
     * the two result methods.
     */
    VoteDatabase voteTracker;

    public ReviewsAdapter(ReviewListActivity activity, List<SelectableReview> reviews, boolean showDetails) {
        this.activity = activity;
        this.voteTracker = new VoteDatabase(activity);
        this.reviews = reviews;
        this.showDetails = showDetails;
    }

    /**
     * Runs on the UI thread, so it can be called from any thread. The buttons stay disabled until
     * a result method re-enables them, so repeated taps cannot start overlapping votes.
     */
    private void disableVoteButtons(final ReviewViewHolder holder) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.upvoteButton.setEnabled(false);
                holder.downvoteButton.setEnabled(false);
            }
        });
    }

    private void enableVoteButtons(final ReviewViewHolder holder) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.upvoteButton.setEnabled(true);
                holder.downvoteButton.setEnabled(true);
            }
        });
    }

    /**
     * Three cases, keyed on the stored vote. No vote casts the new one. The same vote removes it.
     * The opposite vote removes the old one with shouldVote true, so the new vote is cast after
     * removal. For example, with stored -1 and a tap on up: removeVote(-1, id, true) runs, up
     * becomes selected, the up count rises by 1 and the down count falls by 1.
     */
    private void handleVote(int reviewID, int vote, ReviewViewHolder holder) {
        disableVoteButtons(holder);

        int curVote = voteTracker.getVote(reviewID);
        if (curVote == 0) {
            activity.voteReview(vote, reviewID, holder);
            updateVoteState(vote, holder);
            updateVoteCount(vote, true, holder);
        } else if (curVote == vote) {
            activity.removeVote(vote, reviewID, false, holder);
            updateVoteState(0, holder);
            updateVoteCount(vote, false, holder);
        } else {
            int previousVote = vote == 1 ? -1 : 1; // nunca será 0!
            activity.removeVote(previousVote, reviewID, true, holder);

            updateVoteState(vote, holder);
            updateVoteCount(vote, true, holder);
            updateVoteCount(previousVote, false, holder);
        }
    }

    /**
     * Shifts a displayed count by one, reading the current number from the TextView. Vote 1 picks
     * upvoteCount and any other value picks downvoteCount. A decrement stops at zero, so "0" stays
     * "0".
     */
    private void updateVoteCount(final int vote, final boolean add, final ReviewViewHolder holder) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final TextView textViewToChange;

                if (vote == 1) {
                    textViewToChange = holder.upvoteCount;
                } else {
                    textViewToChange = holder.downvoteCount;
                }

                // The text must be a plain integer or parseInt throws. onBindViewHolder fills it
                // from the model's vote totals.
                int count = Integer.parseInt(textViewToChange.getText().toString());
                if (add) {
                    textViewToChange.setText(count + 1 + "");
                } else {
                    if (count > 0) {
                        textViewToChange.setText(count - 1 + "");
                    }
                }
            }
        });
    }

    /**
     * 1 selects up and -1 selects down; any other value, including 0, clears both.
     */
    private void updateVoteState(final int vote, final ReviewViewHolder holder) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vote == 1) {
                    holder.upvoteButton.setSelected(true);
                    holder.downvoteButton.setSelected(false);
                } else if (vote == -1) {
                    holder.upvoteButton.setSelected(false);
                    holder.downvoteButton.setSelected(true);
                } else {
                    holder.upvoteButton.setSelected(false);
                    holder.downvoteButton.setSelected(false);
                }
            }
        });
    }

    /**
     * Uses the clothing review when present, otherwise the shoe review; the caller checks that one
     * of them exists. Child i of scoreBar stands for score 1 + 0.5*i. So 1.5 marks child 1 with
     * score_bar_marker, while 2.0 marks child 2 with star_2_5.
     */
    private void bindReviewData(ReviewData review, final ReviewViewHolder holder) {
        final LinearLayout reviewContainer = holder.reviewDataBox;
        final LinearLayout scoreBar = holder.scoreBar;
        Review data;
        if (review.getClothingReview() != null) {
            data = review.getClothingReview();
        } else {
            data = review.getShoeReview();
        }
        reviewContainer.setVisibility(View.VISIBLE);
        holder.reviewDataTitle.setText(data.getTitle());

        double score = data.getScore();

        // Every marker is cleared first because holders are recycled and an earlier row's marker
        // would otherwise remain.
        for (int i = 0; i < scoreBar.getChildCount(); i++) {
            scoreBar.getChildAt(i).setBackground(null);
        }
        for (int i = 0; i < scoreBar.getChildCount(); i++) {
            double value = 1 + 0.5 * i;
            // This is an exact double comparison, so only scores on that 0.5 grid mark a child.
            // Any other score leaves the bar blank.
            if (value == score) {
                Drawable star;
                if (score == 2.0) {
                    star = activity.getDrawable(R.drawable.star_2_5);
                }else{
                    star = activity.getDrawable(R.drawable.score_bar_marker);
                }
                scoreBar.getChildAt(i).setBackground(star);
                break;
            }
        }
    }

    private void bindExpandToggle(final ReviewViewHolder holder, final int position) {
        holder.readMoreButton.setOnClickListener(new ExpandToggleListener(this, position, holder));
    }

    /**
     * Outcome of casting a vote. On success the vote is saved. On failure the buttons are restored
     * from the saved vote and the optimistic +1 is taken back from that vote's count. Both cases
     * re-enable the buttons.
     */
    public void onVoteResult(int vote, int reviewID, boolean success, ReviewViewHolder holder) {
        if (success) {
            voteTracker.setVote(reviewID, vote);
        } else {
            int curVote = voteTracker.getVote(reviewID);
            updateVoteState(curVote, holder);
            updateVoteCount(vote, false, holder);
            activity.showNoActionSnackbar("Desculpe! N\u00e3o foi poss\u00edvel registrar seu voto.");
        }

        enableVoteButtons(holder);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    /**
     * Outcome of removing a vote. Success clears the saved vote; with shouldVote the opposite vote
     * is then cast and the buttons stay disabled for that second call. Failure restores the button
     * state and re-adds the removed count. For a switch it also takes back the new side's +1, so
     * removing -1 on the way to 1 gives down +1 and up -1.
     */
    public void onReviewVoteResult(int vote, boolean success, int reviewID, boolean shouldVote, ReviewViewHolder holder) {
        if (success) {
            voteTracker.setVote(reviewID, 0);
            if (shouldVote) {
                // The vote received here is the one removed, so flipping it gives the new vote
                // chosen in handleVote.
                vote = vote == 1 ? -1 : 1;
                activity.voteReview(vote, reviewID, holder);
            } else {
                enableVoteButtons(holder);
            }
        } else {
            int curVote = voteTracker.getVote(reviewID);
            updateVoteState(curVote, holder);
            updateVoteCount(vote, true, holder);
            if (shouldVote) {
                updateVoteCount(-vote, false, holder);
            }
            enableVoteButtons(holder);

            activity.showNoActionSnackbar("Desculpe! N\u00e3o foi poss\u00edvel registrar seu voto.");
        }
    }

    @Override
    public void onBindViewHolder(final ReviewViewHolder holder, final int position) {

        holder.userName.setTypeface(BaseActivity.getBoldTypeface());
        holder.title.setTypeface(BaseActivity.getBoldTypeface());
        holder.readMoreButton.setTypeface(BaseActivity.getBoldTypeface());

            final SelectableReview review = reviews.get(position);
            final ReviewModel model = review.getModel();

            String avatarPic = model.getUser().getSocial_image();
            // Both visibilities are set in each branch because recycled holders may carry the
            // other state. With no usable avatar the row shows the uppercased first letter of the
            // display name, or a space if the name is empty.
            if (avatarPic != null && !avatarPic.contains("anonymous_user")) {
                holder.avatar.setVisibility(View.VISIBLE);
                holder.initialLabel.setVisibility(View.GONE);

                Picasso.get()
                        .load(avatarPic)
                        .into(holder.avatar);
            } else {
                holder.avatar.setVisibility(View.GONE);
                holder.initialLabel.setVisibility(View.VISIBLE);

                String name = model.getUser().getDisplay_name();

                String initial;
                if (name.isEmpty()) {
                    initial = " ";
                } else {
                    initial = "" + name.charAt(0);
                    initial = initial.toUpperCase();
                }
                holder.initialLabel.setText(initial);
            }

            holder.userName.setText(model.getUser().getDisplay_name());
            holder.title.setText(model.getTitle());
            holder.content.setText(model.getContent());
            try {
                // Dates in yyyy-MM-dd form show as dd/MM/yy. parse reads from the start and
                // ignores trailing text, so a value with a time part still parses. Any failure
                // shows the raw string.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(model.getCreated_at());
                String format = new SimpleDateFormat("dd/MM/yy").format(date);
                holder.date.setText(format);
            } catch (Exception e) {
                holder.date.setText(model.getCreated_at());
            }

            holder.upvoteCount.setText("" + model.getVotes_up());
            holder.downvoteCount.setText("" + model.getVotes_down());

            StarRatingRenderer.getInstance().renderStars(model.getScore(), holder.avatarContainer, activity);

            // A selected review is collapsed. Its line count is known only after layout, hence
            // post(). Three lines or fewer hides the button; more clamps the text to 3 lines with
            // "Ver mais". An unselected review shows up to 99 lines with "Ver menos".
            if (review.isSelected()) {
                holder.content.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.content.getLineCount() <= 3) {
                            holder.readMoreButton.setVisibility(View.GONE);
                        } else {
                            holder.readMoreButton.setVisibility(View.VISIBLE);
                            holder.readMoreButton.setText("Ver mais");
                            holder.content.setMaxLines(3);
                        }
                    }
                });
            } else {
                holder.content.setMaxLines(99);
                holder.readMoreButton.setVisibility(View.VISIBLE);
                holder.readMoreButton.setText("Ver menos");
            }
            // Each bind installs a new listener that holds this position and holder.
            bindExpandToggle(holder, position);
            // Button selection comes from the local vote store, while the counts above come from
            // the model.
            updateVoteState(voteTracker.getVote(model.getId()), holder);
            // The vote listeners are replaced on every bind so they act on this row's review ID.
            holder.upvoteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleVote(model.getId(), 1, holder);
                }
            });
            holder.downvoteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleVote(model.getId(), -1, holder);
                }
            });
        // Review data is bound only when showDetails is set and the model has a clothing or shoe
        // review. Otherwise reviewDataBox is left as it is on this bind.
        if (showDetails) {
            if ((reviews.get(position).getModel() != null) && (reviews.get(position).getModel().getReviewData() != null) && (reviews.get(position).getModel().getReviewData().getClothingReview() != null || reviews.get(position).getModel().getReviewData().getShoeReview() != null)) {
                bindReviewData(reviews.get(position).getModel().getReviewData(), holder);
            }
        }

    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.listitem_review, parent, false);
        return new ReviewViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so they follow a row's place in the list, not its review.
        return position;
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView initialLabel;
        TextView userName;
        TextView date;
        LinearLayout avatarContainer;
        TextView title;
        TextView content;
        LinearLayout upvoteButton;
        TextView upvoteCount;
        LinearLayout downvoteButton;
        TextView downvoteCount;
        TextView readMoreButton;
        LinearLayout reviewDataBox;
        LinearLayout scoreBar;
        TextView reviewDataTitle;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            this.initialLabel = itemView.findViewById(R.id.user_initial_label);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.userName = itemView.findViewById(R.id.user_name);
            this.date = itemView.findViewById(R.id.date);
            this.avatarContainer = itemView.findViewById(R.id.avatar_container);
            this.title = itemView.findViewById(R.id.title);
            this.content = itemView.findViewById(R.id.content);
            this.upvoteButton = itemView.findViewById(R.id.upvote_btn);
            this.upvoteCount = itemView.findViewById(R.id.upvote_count);
            this.downvoteButton = itemView.findViewById(R.id.downvote_btn);
            this.downvoteCount = itemView.findViewById(R.id.downvote_count);
            this.readMoreButton = itemView.findViewById(R.id.show_more_btn);
            this.reviewDataBox = itemView.findViewById(R.id.product_review_container);
            this.scoreBar = itemView.findViewById(R.id.score_bar);
            this.reviewDataTitle = itemView.findViewById(R.id.review_title);
        }
    }
}
