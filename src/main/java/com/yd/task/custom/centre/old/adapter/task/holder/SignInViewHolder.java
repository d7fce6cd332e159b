/*
 * Holds the view references for a sign-in card whose layout is built at construction from
 * ViewStubs. One stub supplies the balance area for the task type and another supplies the sign
 * style. The constructor inflates only the stubs that match its two int arguments and then looks
 * up that section's views. Fields of a section that was not inflated stay null, so callers must
 * check the same type values before touching them. Both sections are searched from the same root
 * view, so an id shared by the two balance layouts, such as gold_history_ll, resolves to whichever
 * stub was inflated.
 */
package com.yd.task.custom.centre.old.adapter.task.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.holder.BaseViewHolder;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;

public class SignInViewHolder extends BaseViewHolder {

    /**
     * Task types and sign types are separate value spaces that reuse the values 1 and 2, so a
     * TASK_TYPE constant must never be compared against signType, nor a SIGN_TYPE constant against
     * taskType.
     */
    private static final int TASK_TYPE_BUS = 1;
    private static final int SIGN_TYPE_PROGRESS = 1;
    private static final int SIGN_TYPE_ROUND = 2;
    private static final int TASK_TYPE_MONEY = 2;
    private static final int TASK_TYPE_MOBILE = 3;

    public LinearLayout exchangeGoldHistoryLinearLayout;
    public LinearLayout exchangeCouponLinearLayout;
    public LinearLayout exchangeLinearLayout;
    public TextView exchangeGoldNumberTextView,exchangeCouponNumberTextView;

    public LinearLayout drawMoneyGoldHistoryLinearLayout, drawMoneyBalanceLinearLayout, drawMoneyBalanceHistoryLinearLayout;
    public TextView drawMoneyGoldTextView, drawMoneyBalanceTextView, drawMoneyBalanceNumberTextView;

    public TextView tipTextView;

    public Button signInButton;

    public ProgressBar progressBar;
    public TextView progressTextView;

    public LinearLayout oneLinearLayout,twoLinearLayout,threeLinearLayout,fourLinearLayout,fiveLinearLayout,sixLinearLayout,sevenLinearLayout;
    public ImageView oneDoubleImageView,twoDoubleImageView,threeDoubleImageView,fourDoubleImageView,fiveDoubleImageView,sixDoubleImageView,sevenDoubleImageView;
    public TextView oneGoldTextView,twoGoldTextView,threeGoldTextView,fourGoldTextView,fiveGoldTextView,sixGoldTextView,sevenGoldTextView;
    public ImageView sevenTagImageView;

    public ViewStub exchangeViewStub, drawMoneyViewStub,signProgressViewStub,signRoundViewStub;

    /**
     * taskType picks the balance section: 1 is exchange, 2 or 3 is draw-money, and any other value
     * inflates neither. signType picks the sign section: 1 is the progress bar, 2 is the seven-day
     * row, and any other value inflates neither. Example: signType 2 with taskType 3 fills the
     * draw-money and seven-day fields and leaves the exchange and progress fields null.
     */
    public SignInViewHolder(int signType, int taskType, View view) {
        super(view);

        tipTextView = view.findViewById(R.id.tip_tv);

        if(taskType == TASK_TYPE_BUS) {
            exchangeViewStub = view.findViewById(R.id.exchange_vs);
            // The stub must be inflated before the lookups below, because its views do not exist
            // in the hierarchy until the stub is replaced by its layout. A stub can be inflated
            // only once, so each holder is built once per item view.
            exchangeViewStub.inflate();

            exchangeGoldHistoryLinearLayout = view.findViewById(R.id.gold_history_ll);
            exchangeCouponLinearLayout = view.findViewById(R.id.coupon_ll);
            exchangeLinearLayout = view.findViewById(R.id.exchange_ll);

            TextView goldNumberTv = view.findViewById(R.id.gold_number_tv_);
            // The label joins a fixed prefix with the currency name from CentreDataStorage. It is
            // read once here, so a later currency change does not reach this holder.
            goldNumberTv.setText("可用"+ CentreDataStorage.getInstance().getCurrency());

            exchangeGoldNumberTextView = view.findViewById(R.id.gold_number_tv);
            exchangeCouponNumberTextView = view.findViewById(R.id.coupon_number_tv);
        }else if (taskType == TASK_TYPE_MONEY || taskType == TASK_TYPE_MOBILE) {
            drawMoneyViewStub = view.findViewById(R.id.draw_money_vs);
            drawMoneyViewStub.inflate();

            drawMoneyGoldHistoryLinearLayout = view.findViewById(R.id.gold_history_ll);
            drawMoneyBalanceLinearLayout = view.findViewById(R.id.balance_ll);
            drawMoneyBalanceHistoryLinearLayout = view.findViewById(R.id.balance_history_ll);

            TextView goldTextView = view.findViewById(R.id.gold_tv_);
            goldTextView.setText("可用"+ CentreDataStorage.getInstance().getCurrency());

            drawMoneyGoldTextView = view.findViewById(R.id.gold_tv);
            drawMoneyBalanceTextView = view.findViewById(R.id.balance_tv);
            drawMoneyBalanceNumberTextView = view.findViewById(R.id.balance_number_tv);
        }

        // This choice is independent of the task-type branch above, so a balance section and a
        // sign section can both be present.
        if( signType == SIGN_TYPE_PROGRESS) {
            signProgressViewStub = view.findViewById(R.id.sign_progress_vs);
            signProgressViewStub.inflate();

            signInButton = view.findViewById(R.id.sign_in_btn);
            progressBar = view.findViewById(R.id.pb);
            progressTextView = view.findViewById(R.id.progress_tv);

        }else if( signType == SIGN_TYPE_ROUND) {
            signRoundViewStub = view.findViewById(R.id.sign_round_vs);
            signRoundViewStub.inflate();

            // Days one to seven each get a container, a double-reward image and an amount text.
            // Only day seven also has a tag image.
            oneLinearLayout = view.findViewById(R.id.one_ll);
            oneDoubleImageView = view.findViewById(R.id.one_double_iv);
            oneGoldTextView = view.findViewById(R.id.one_gold_tv);

            twoLinearLayout = view.findViewById(R.id.two_ll);
            twoDoubleImageView = view.findViewById(R.id.two_double_iv);
            twoGoldTextView = view.findViewById(R.id.two_gold_tv);

            threeLinearLayout = view.findViewById(R.id.three_ll);
            threeDoubleImageView = view.findViewById(R.id.three_double_iv);
            threeGoldTextView = view.findViewById(R.id.three_gold_tv);

            fourLinearLayout = view.findViewById(R.id.four_ll);
            fourDoubleImageView = view.findViewById(R.id.four_double_iv);
            fourGoldTextView = view.findViewById(R.id.four_gold_tv);

            fiveLinearLayout =  view.findViewById(R.id.five_ll);
            fiveDoubleImageView = view.findViewById(R.id.five_double_iv);
            fiveGoldTextView = view.findViewById(R.id.five_gold_tv);

            sixLinearLayout =  view.findViewById(R.id.six_ll);
            sixDoubleImageView = view.findViewById(R.id.six_double_iv);
            sixGoldTextView =  view.findViewById(R.id.six_gold_tv);

            sevenLinearLayout = view.findViewById(R.id.seven_ll);
            sevenTagImageView = view.findViewById(R.id.seven_tag_iv);
            sevenDoubleImageView = view.findViewById(R.id.seven_double_iv);
            sevenGoldTextView = view.findViewById(R.id.seven_gold_tv);

        }
    }
}
