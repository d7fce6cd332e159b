/*
 * Runs a guess-the-idiom quiz. refresh fetches the current question, and showIdiom builds one
 * button per answer key. Tapping a key submits it with the task position and the question's
 * idiomId, and the result is shown before another refresh loads the next question. Keys stay
 * disabled while an answer is pending, until a new question rebuilds them or the submit fails. A
 * chest dialog lists reward stages through a shared adapter and reloads the screen when it is
 * dismissed.
 */
package com.yd.task.custom.centre.old.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.callback.OnDataListener;
import com.yd.task.custom.centre.old.adapter.IdiomRewardAdapter;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.idiom.IdiomPoJo;

/**
 * 猜成语：选字补全成语，答对累计可开宝箱
 */
public class IdiomActivity extends BaseCustomActivity implements OnDataListener {

    /**
     * Set by showIdiom before any key button exists, so answer can always read its idiomId.
     */
    IdiomPoJo idiomPoJo;
    private TextView questionTextView;
    private TextView progressTextView;
    private TextView resultTextView;
    private LinearLayout keysLinearLayout;
    /**
     * A single adapter for the screen: showIdiom fills it and the dialog's RecyclerView reuses it,
     * so data loaded before the dialog opens is already there.
     */
    private final IdiomRewardAdapter idiomRewardAdapter = new IdiomRewardAdapter();
    private AppCompatDialog rewardDialog;

    @Override
    protected int getRootLayoutId() {
        return R.layout.centre_custom_activity_idiom;
    }

    @Override
    protected void init() {
        questionTextView = findViewById(R.id.idiom_question_tv);
        progressTextView = findViewById(R.id.idiom_progress_tv);
        resultTextView = findViewById(R.id.idiom_result_tv);
        keysLinearLayout = findViewById(R.id.idiom_keys_ll);
        findViewById(R.id.idiom_chest_btn).setOnClickListener(v -> showRewardDialog());
        refresh();
    }

    @Override
    public void refresh() {
        CentreHttpDataStorage.getInstance().requestIdiomInfo(new IdiomListener(this));
    }

    final void showIdiom(IdiomPoJo poJo) {
        idiomPoJo = poJo;
        questionTextView.setText(poJo.question);
        progressTextView.setText("已答对 " + poJo.progress + " 题");
        // Drops the previous question's buttons so keys do not pile up across refreshes.
        keysLinearLayout.removeAllViews();
        if (poJo.keys != null) {
            for (String key : poJo.keys) {
                Button keyButton = new Button(this);
                keyButton.setText(key);
                keyButton.setOnClickListener(v -> answer(key));
                // Width 0 with weight 1 splits the row evenly, so four keys each take a quarter of
                // it.
                keysLinearLayout.addView(keyButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        if (poJo.rewards != null) {
            // Null rewards leave the adapter's previous list in place.
            idiomRewardAdapter.setData(poJo.rewards);
        }
    }

    final void answer(String key) {
        // Stops repeat taps while the submit is in flight. The buttons come back through
        // showIdiom's rebuild or through AnswerListener.error.
        setKeysEnabled(false);
        CentreHttpDataStorage.getInstance().requestIdiomSubmitIdiom(CentreDataStorage.getInstance().getTaskPosition(), idiomPoJo.idiomId, key, new AnswerListener(this));
    }

    final void showAnswer(IdiomPoJo.Answer answer) {
        // A right answer shows the reward with the task currency; a wrong one shows the correct
        // answer.
        resultTextView.setText(answer.isRight ? "回答正确 +" + answer.reward + CentreDataStorage.getInstance().getCurrency() : "答错了，正确答案：" + answer.answer);
        // Loads the next question; its rebuilt key buttons start out enabled.
        refresh();
    }

    final void setKeysEnabled(boolean enabled) {
        for (int i = 0; i < keysLinearLayout.getChildCount(); i++) {
            keysLinearLayout.getChildAt(i).setEnabled(enabled);
        }
    }

    /** 宝箱弹窗：各阶段的进度与领取 */
    final void showRewardDialog() {
        // Built on the first tap and kept, so later taps reuse the same RecyclerView and dismiss
        // listener.
        if (rewardDialog == null) {
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setId(R.id.idiom_reward_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(idiomRewardAdapter);
            rewardDialog = new AppCompatDialog(this, R.style.centre_custom_single_dialog_theme);
            rewardDialog.setContentView(recyclerView);
            // Reloading on dismiss picks up any chest opened inside the dialog.
            rewardDialog.setOnDismissListener(d -> refresh());
        }
        rewardDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog's window does not outlive the activity.
        if (rewardDialog != null) {
            rewardDialog.dismiss();
        }
        super.onDestroy();
    }

    private static final class IdiomListener implements CentreHttpDataStorage.OnHttpDataListener<IdiomPoJo> {
        final IdiomActivity activity;

        IdiomListener(IdiomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void resort(IdiomPoJo idiomPoJo) {
            // Responses that arrive after the activity has begun finishing are dropped instead of
            // touching its views.
            if(activity.isFinishing()) {
                return;
            }
            activity.showIdiom(idiomPoJo);
        }

        @Override
        public void error(Exception e) {
            // The concatenation turns a null message into the text "null" rather than passing null
            // to the toast.
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result of an answer: shows it and loads the next question.
     */
    private static final class AnswerListener implements CentreHttpDataStorage.OnHttpDataListener<IdiomPoJo.Answer> {
        final IdiomActivity activity;

        AnswerListener(IdiomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void resort(IdiomPoJo.Answer answer) {
            if(activity.isFinishing()) {
                return;
            }
            activity.showAnswer(answer);
        }

        @Override
        public void error(Exception e) {
            // Turns the keys back on so the same question can be answered again.
            activity.setKeysEnabled(true);
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
