/*
 * Declares the account-screen operations: profile lookup and edits, sharing and invite codes, and
 * feedback lists, details and replies. Every method returns void and hands its outcome to the
 * callback argument, with the Activity passed alongside. Several operations share one callback
 * type. getUpdateAvatar and getupdateNick both use ChangeHeadCallBack, and getopinionstypes,
 * getopinionsubmit and opinionreply all use MineFeedTypeCallBack, so one listener can receive the
 * results of different requests.
 */
package com.talberen.dustcatcher.model.mode;

import android.app.Activity;

import com.talberen.dustcatcher.model.callback.MineLogOutCallBack;
import com.talberen.dustcatcher.model.callback.mine.ChangeHeadCallBack;
import com.talberen.dustcatcher.model.callback.mine.MineFeedBackListCallBack;
import com.talberen.dustcatcher.model.callback.mine.MineFeedDetailCallBack;
import com.talberen.dustcatcher.model.callback.mine.MineFeedDetailListCallBack;
import com.talberen.dustcatcher.model.callback.mine.MineFeedTypeCallBack;
import com.talberen.dustcatcher.model.callback.mine.MineInfoCallBack;
import com.talberen.dustcatcher.model.callback.mine.ShareCallBack;
import com.talberen.dustcatcher.model.callback.mine.ShareListCallBack;

import java.util.List;

public interface MineModel {

    void annulMessage(Activity activity, MineLogOutCallBack callback);

    void annul(String reason, String code, Activity activity, MineLogOutCallBack logOutCallBack);

    void getMine(Activity activity, MineInfoCallBack mineInfoCallBack);

    void getOpinion(String id, Activity activity, MineFeedDetailCallBack detailCallBack);

    /**
     * The result goes to a ShareListCallBack, not the ShareCallBack used by usershare and
     * writeInviteCode.
     */
    void usermakeMoney(int makeMoneyAmount, String makeOrderNo, Activity activity, ShareListCallBack shareCallBack);

    void usershare(Activity activity, ShareCallBack shareCallBack);

    void writeInviteCode(String code, Activity activity, ShareCallBack shareCallBack);

    void getUpdateAvatar(String avatar, Activity activity, ChangeHeadCallBack changeHeadCallBack);

    void getupdateNick(String nick, Activity activity, ChangeHeadCallBack changeHeadCallBack);

    void getopinions(int page, Activity activity, MineFeedBackListCallBack mineFeedBackListCallBack);

    /**
     * Takes the same int page argument as getopinions, plus an id that scopes the list.
     */
    void getreplies(int page, String id, Activity activity, MineFeedDetailListCallBack mineFeedDetailListCallBack);

    void getopinionstypes(Activity activity, MineFeedTypeCallBack mineFeedTypeCallBack);

    /**
     * The text travels with a list of attachment strings; opinionreply takes the same pair but
     * addresses an existing id instead of a type.
     */
    void getopinionsubmit(String type, String content, List<String> attachment, Activity activity, MineFeedTypeCallBack mineFeedTypeCallBack);

    void opinionreply(String id, String content, List<String> attachment, Activity activity, MineFeedTypeCallBack mineFeedTypeCallBack);
}
