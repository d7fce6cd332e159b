/*
 * Builds the withdraw screen in init and then starts two loads. requestDrawMoney fills the balance
 * and the amount list, and requestHistory fills the record list. submit reads the chosen amount
 * from the DealResultPoJo the amount adapter holds, checks its condition and posts the withdrawal.
 * On success both loads run again. Each request uses a new CentreHttpDataStorage and sends
 * taskType from the intent.
 */
package com.yd.deal;

import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.yd.deal.R;
import com.yd.deal.adapter.DealHistoryAdapter;
import com.yd.deal.adapter.DrawMoneyInfoAdapter;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.deal.pojo.DealHistoryItemPoJo;
import com.yd.deal.pojo.DealResultPoJo;
import com.yd.task.custom.centre.old.activity.BaseCustomActivity;

import java.util.List;

/**
 * The withdraw screen of the deal module (cash of task type 1): balance, withdraw amounts with their conditions, the
 * withdraw request and the history.
 */
public class DealActivity extends BaseCustomActivity {

    static final String EXTRA_TASK_TYPE = "task_type";

    private int taskType;
    private TextView balanceTextView;
    private final DrawMoneyInfoAdapter drawMoneyInfoAdapter = new DrawMoneyInfoAdapter();
    private final DealHistoryAdapter dealHistoryAdapter = new DealHistoryAdapter();

    @Override
    protected int getRootLayoutId() {
        return R.layout.deal_activity_deal;
    }

    @Override
    protected void init() {
        // taskType defaults to 0 when the intent has no EXTRA_TASK_TYPE, and every request below
        // sends it.
        taskType = getIntent().getIntExtra(EXTRA_TASK_TYPE, 0);
        balanceTextView = findViewById(R.id.balance_tv);
        RecyclerView moneyRecyclerView = findViewById(R.id.money_rv);
        moneyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        moneyRecyclerView.setAdapter(drawMoneyInfoAdapter);
        // The adapter's update signal calls its own notifyDataSetChanged, so each signal redraws
        // the whole amount list.
        drawMoneyInfoAdapter.setNoticeUpdateDataListener(drawMoneyInfoAdapter::notifyDataSetChanged);
        RecyclerView historyRecyclerView = findViewById(R.id.history_rv);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyRecyclerView.setAdapter(dealHistoryAdapter);
        Button submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(v -> submit());
        // Each request updates only its own views, so neither result depends on the other.
        requestDrawMoney();
        requestHistory();
    }

    void requestDrawMoney() {
        new CentreHttpDataStorage().requestDrawMoney(taskType, DealResultPoJo.class, new CentreHttpDataStorage.OnHttpDataListener<DealResultPoJo>() {
            @Override
            public void resort(DealResultPoJo data) {
                balanceTextView.setText(data.balance);
                // The adapter gets the whole result as well as its list, because submit later
                // reads the chosen amount and drawMoneyId from it.
                drawMoneyInfoAdapter.setDealResultData(data);
                drawMoneyInfoAdapter.setData(data.list);
            }

            @Override
            public void error(Exception e) {
                Toast.makeText(DealActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    void requestHistory() {
        new CentreHttpDataStorage().requestDealHistory(taskType, 1, new TypeToken<List<DealHistoryItemPoJo>>() {
        }.getType(), new CentreHttpDataStorage.OnHttpDataListener<List<DealHistoryItemPoJo>>() {
            @Override
            public void resort(List<DealHistoryItemPoJo> data) {
                dealHistoryAdapter.setData(data);
            }

            @Override
            public void error(Exception e) {
            }
        });
    }

    /**
     * Withdraws the chosen amount once its condition is met.
     */
    void submit() {
        DealResultPoJo result = drawMoneyInfoAdapter.getDealResultPoJo();
        // If there is no result yet or no amount has been chosen, the method only shows a prompt.
        if (result == null || result.dealDrawMoneyInfoPoJo == null) {
            Toast.makeText(this, R.string.centre_custom_choose_amount, Toast.LENGTH_SHORT).show();
            return;
        }
        // A type 0 amount is always allowed. Any other type also needs isAgreement; otherwise its
        // rule text is shown and nothing is sent. For example, type 2 with isAgreement false stops
        // here.
        if (result.dealDrawMoneyInfoPoJo.type != 0 && !result.dealDrawMoneyInfoPoJo.isAgreement) {
            Toast.makeText(this, result.dealDrawMoneyInfoPoJo.rule, Toast.LENGTH_SHORT).show();
            return;
        }
        new CentreHttpDataStorage().requestSubmitPay(taskType, 1, "0", result.drawMoneyId, null, new CentreHttpDataStorage.OnHttpDataListener<String>() {
            @Override
            public void resort(String data) {
                Toast.makeText(DealActivity.this, R.string.centre_custom_withdraw_done, Toast.LENGTH_SHORT).show();
                // Both loads run again after a successful withdrawal so that the balance and
                // history match the server.
                requestDrawMoney();
                requestHistory();
            }

            @Override
            public void error(Exception e) {
                Toast.makeText(DealActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
