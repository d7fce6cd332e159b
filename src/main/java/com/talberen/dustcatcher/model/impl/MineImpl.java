/*
 * Model for the "mine" screens: user info, avatar and nickname updates, feedback types, lists,
 * details and replies, invite code and sharing, account annulment, and makeMoney. Each method
 * fills an ordered LinkedHashMap of argN form fields and posts it through OkHttpUtils. Uploads go
 * through postFile with a map from field name to file path and a progress lambda. Results come
 * back through the given callback in one shared pattern: a JSON parse failure becomes
 * Common.JSON_EXCEPTION and any other failure Common.NETWORK_ERROR, both with null data. A
 * response with errCode 105004 forwards that code with null data, and any other response is
 * reported as Common.NORMAL with its payload. The avatar, nickname and annul calls instead forward
 * the raw errCode.
 */
package com.talberen.dustcatcher.model.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.talberen.dustcatcher.app.Common;
import com.talberen.dustcatcher.model.bean.FeedBackDetailBean;
import com.talberen.dustcatcher.model.bean.FeedBackDetailListBean;
import com.talberen.dustcatcher.model.bean.FeedBackListBean;
import com.talberen.dustcatcher.model.bean.FeedBackTypeBean;
import com.talberen.dustcatcher.model.bean.LoginBean;
import com.talberen.dustcatcher.model.bean.MineInfoBean;
import com.talberen.dustcatcher.model.bean.ResBean;
import com.talberen.dustcatcher.model.bean.ShareBean;
import com.talberen.dustcatcher.model.bean.ShareListBean;
import com.talberen.dustcatcher.model.callback.MineLogOutCallBack;
import com.talberen.dustcatcher.model.callback.mine.ChangeHeadCallBack;
import com.talberen.dustcatcher.model.callback.mine.MineFeedBackListCallBack;
import com.talberen.dustcatcher.model.callback.mine.MineFeedDetailCallBack;
import com.talberen.dustcatcher.model.callback.mine.MineFeedDetailListCallBack;
import com.talberen.dustcatcher.model.callback.mine.MineFeedTypeCallBack;
import com.talberen.dustcatcher.model.callback.mine.MineInfoCallBack;
import com.talberen.dustcatcher.model.callback.mine.ShareCallBack;
import com.talberen.dustcatcher.model.callback.mine.ShareListCallBack;
import com.talberen.dustcatcher.model.mode.MineModel;
import com.library.common.dp.SP;
import com.library.common.utils.ExceptionUtil;
import com.library.network.OkHttpUtils;
import com.library.network.callback.GenericsCallback;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class MineImpl implements MineModel {
    /**
     * Receives avatar upload progress in the order total bytes, bytes written, done flag. The
     * lambda in getUpdateAvatar swaps the uploader's first two arguments into this order.
     */
    static void onAvatarProgress(long total, long current, boolean isDone) {
    }

    /**
     * Progress sink for getopinionsubmit uploads, with the same argument order and swap as
     * onAvatarProgress.
     */
    static void onOpinionSubmitProgress(long total, long current, boolean isDone) {
    }

    /**
     * Progress sink for opinionreply uploads, with the same argument order and swap as
     * onAvatarProgress.
     */
    static void onOpinionReplyProgress(long total, long current, boolean isDone) {
    }

    @Override
    public void getMine(Activity activity, MineInfoCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Sends an empty form; the only input is the request itself, and the result arrives
        // asynchronously in callBack.
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/user/basicInfo", params, new GenericsCallback<ResBean<MineInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A JSON parse failure is told apart from every other exception so the caller can
                // show a different message; in both cases mineInfo is null.
                if (ExceptionUtil.isJSONException(e)) {
                    callBack.onComment(Common.JSON_EXCEPTION, null);
                } else {
                    callBack.onComment(Common.NETWORK_ERROR, null);
                }
            }

            @Override
            public void onResponse(ResBean<MineInfoBean> response, int id) {
                if (105004 == response.getErrCode()) {
                    callBack.onComment(105004, null);
                } else {
                    // Every errCode other than 105004 reaches the caller as Common.NORMAL, with
                    // the payload passed on as received and the raw errCode dropped.
                    callBack.onComment(Common.NORMAL, response.getPayload());
                }
            }
        });
    }

    @Override
    public void getUpdateAvatar(String fileName, Activity activity, ChangeHeadCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        LinkedHashMap<String, String> files = new LinkedHashMap<>();
        // The single file is sent under the form field "avatar", with fileName as its path. The
        // params map stays empty, so no text fields go with it.
        files.put("avatar",fileName);
        OkHttpUtils.postFile(activity, true, "http://api.example:8089/api/user/updateAvatar", params, files, new GenericsCallback<ResBean<MineInfoBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (ExceptionUtil.isJSONException(e)) {
                            callBack.onComment(Common.JSON_EXCEPTION);
                        } else {
                            callBack.onComment(Common.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(ResBean<MineInfoBean> response, int id) {
                        // The raw errCode is forwarded unchanged, so callers compare it with
                        // server codes rather than Common.NORMAL; 105004 arrives as itself without
                        // special handling.
                        callBack.onComment(response.getErrCode());
                    }

                },
                (bytesWritten, contentLength, done) -> onAvatarProgress(contentLength, bytesWritten, done));

    }

    @Override
    public void getupdateNick(String nickname, Activity activity, ChangeHeadCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The nickname is the only field and goes in arg1; no arg0 is sent.
        params.put("arg1",nickname);
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/user/updateNick", params, new GenericsCallback<ResBean<MineInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (ExceptionUtil.isJSONException(e)) {
                    callBack.onComment(Common.JSON_EXCEPTION);
                } else {
                    callBack.onComment(Common.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(ResBean<MineInfoBean> response, int id) {
                // Like the avatar update, this passes the server errCode straight through instead
                // of mapping it to Common.NORMAL.
                callBack.onComment(response.getErrCode());
            }

        });
    }



    @Override
    public void getopinionstypes(Activity activity, MineFeedTypeCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Fetches the feedback type list with no form fields; the result uses the same callback
        // type as submit and reply.
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/opinion/types", params, new GenericsCallback<ResBean<FeedBackTypeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (ExceptionUtil.isJSONException(e)) {
                    callBack.onComment(Common.JSON_EXCEPTION, null);
                } else {
                    callBack.onComment(Common.NETWORK_ERROR, null);
                }
            }

            @Override
            public void onResponse(ResBean<FeedBackTypeBean> response, int id) {
                if (105004 == response.getErrCode()) {
                    callBack.onComment(105004, null);
                } else {
                    callBack.onComment(Common.NORMAL, response.getPayload());
                }
            }
        });
    }

    @Override
    public void getopinionsubmit(String type, String content, List<String> fileName, Activity activity, MineFeedTypeCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("arg1",type);        //反馈类型ID
        params.put("arg2",content);        //反馈内容
        // Numbering counts only the files kept, so the field names stay gapless from opinionImg1
        // upward.
        int i = 0;
        LinkedHashMap<String, String> files = new LinkedHashMap<>();
        // Null or empty paths are skipped, so ["a", "", "b"] sends opinionImg1=a and
        // opinionImg2=b. An empty list sends no files, and a null list throws before any request
        // is made.
        for (String file : fileName) {
            if (!TextUtils.isEmpty(file)){
                i++;
                files.put("opinionImg"+i,file);
            }
        }
        // Text fields and files are posted together in one multipart request, and the
        // LinkedHashMap keeps the images in list order.
        OkHttpUtils.postFile(activity, true, "http://api.example:8089/api/opinion/submit", params, files, new GenericsCallback<ResBean<FeedBackTypeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (ExceptionUtil.isJSONException(e)) {
                            callBack.onComment(Common.JSON_EXCEPTION, null);
                        } else {
                            callBack.onComment(Common.NETWORK_ERROR, null);
                        }
                    }

                    @Override
                    public void onResponse(ResBean<FeedBackTypeBean> response, int id) {
                        if (105004 == response.getErrCode()) {
                            callBack.onComment(105004, null);
                        } else {
                            callBack.onComment(Common.NORMAL, response.getPayload());
                        }
                    }
                },
                (bytesWritten, contentLength, done) -> onOpinionSubmitProgress(contentLength, bytesWritten, done));
    }

    @Override
    public void getopinions(int page, Activity activity, MineFeedBackListCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // arg1 is a page number, not an offset, and the page size is fixed at 20 in arg2.
        params.put("arg1",page);
        params.put("arg2",20);
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/opinion/opinions", params, new GenericsCallback<ResBean<FeedBackListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (ExceptionUtil.isJSONException(e)) {
                    callBack.onComment(Common.JSON_EXCEPTION, null);
                } else {
                    callBack.onComment(Common.NETWORK_ERROR, null);
                }
            }

            @Override
            public void onResponse(ResBean<FeedBackListBean> response, int id) {
                if (105004 == response.getErrCode()) {
                    callBack.onComment(105004, null);
                } else {
                    callBack.onComment(Common.NORMAL, response.getPayload());
                }
            }
        });
    }

    @Override
    public void getOpinion(String opinionId, Activity activity, MineFeedDetailCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Only the feedback ID is sent, in arg1; an unknown ID comes back through the normal
        // response path.
        params.put("arg1",opinionId);
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/opinion/getOpinion", params, new GenericsCallback<ResBean<FeedBackDetailBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (ExceptionUtil.isJSONException(e)) {
                    callBack.onComment(Common.JSON_EXCEPTION, null);
                } else {
                    callBack.onComment(Common.NETWORK_ERROR, null);
                }
            }

            @Override
            public void onResponse(ResBean<FeedBackDetailBean> response, int id) {
                if (105004 == response.getErrCode()) {
                    callBack.onComment(105004, null);
                } else {
                    callBack.onComment(Common.NORMAL, response.getPayload());
                }
            }
        });
    }

    @Override
    public void getreplies(int page, String opinionId, Activity activity, MineFeedDetailListCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Replies are paged by page number in arg1, with 20 per page in arg2, and the feedback ID
        // goes last in arg3.
        params.put("arg1",page);
        params.put("arg2",20);
        params.put("arg3",opinionId);
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/opinion/replies", params, new GenericsCallback<ResBean<FeedBackDetailListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (ExceptionUtil.isJSONException(e)) {
                    callBack.onComment(Common.JSON_EXCEPTION, null);
                } else {
                    callBack.onComment(Common.NETWORK_ERROR, null);
                }
            }

            @Override
            public void onResponse(ResBean<FeedBackDetailListBean> response, int id) {
                if (105004 == response.getErrCode()) {
                    callBack.onComment(105004, null);
                } else {
                    callBack.onComment(Common.NORMAL, response.getPayload());
                }
            }
        });
    }

    @Override
    public void opinionreply( String opinionId, String msg,List<String> fileName, Activity activity, MineFeedTypeCallBack callBack) {
        // Uses the same field layout as getopinionsubmit, with the feedback ID in arg1 and the
        // reply text in arg2 in place of type and content.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("arg1",opinionId);
        params.put("arg2",msg);
        int i = 0;
        LinkedHashMap<String, String> files = new LinkedHashMap<>();

        // The same skip-and-number rule as in getopinionsubmit applies: blank paths are dropped,
        // the kept ones become opinionImg1, opinionImg2 and so on, and a null list throws.
        for (String file : fileName) {
            if (!TextUtils.isEmpty(file)){
                i++;
                files.put("opinionImg"+i,file);
            }
        }
        OkHttpUtils.postFile(activity, true, "http://api.example:8089/api/opinion/reply", params, files, new GenericsCallback<ResBean<FeedBackTypeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (ExceptionUtil.isJSONException(e)) {
                            callBack.onComment(Common.JSON_EXCEPTION, null);
                        } else {
                            callBack.onComment(Common.NETWORK_ERROR, null);
                        }
                    }

                    @Override
                    public void onResponse(ResBean<FeedBackTypeBean> response, int id) {
                        if (105004 == response.getErrCode()) {
                            callBack.onComment(105004, null);
                        } else {
                            callBack.onComment(Common.NORMAL, response.getPayload());
                        }
                    }
                },
                (bytesWritten, contentLength, done) -> onOpinionReplyProgress(contentLength, bytesWritten, done));
    }

    @Override
    public void writeInviteCode(String code, Activity activity, ShareCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The invite code is the only field, in arg1; the resulting ShareBean reaches the caller
        // only on a non-105004 response.
        params.put("arg1",code);
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/user/writeInviteCode", params, new GenericsCallback<ResBean<ShareBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (ExceptionUtil.isJSONException(e)) {
                    callBack.onComment(Common.JSON_EXCEPTION, null);
                } else {
                    callBack.onComment(Common.NETWORK_ERROR, null);
                }
            }

            @Override
            public void onResponse(ResBean<ShareBean> response, int id) {
                if (105004 == response.getErrCode()) {
                    callBack.onComment(105004, null);
                } else {
                    callBack.onComment(Common.NORMAL, response.getPayload());
                }
            }
        });
    }

    @Override
    public void usershare(Activity activity, ShareCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Posts no fields; the ShareBean payload is forwarded whenever errCode is not 105004.
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/user/share", params, new GenericsCallback<ResBean<ShareBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (ExceptionUtil.isJSONException(e)) {
                    callBack.onComment(Common.JSON_EXCEPTION, null);
                } else {
                    callBack.onComment(Common.NETWORK_ERROR, null);
                }
            }

            @Override
            public void onResponse(ResBean<ShareBean> response, int id) {
                if (105004 == response.getErrCode()) {
                    callBack.onComment(105004, null);
                } else {
                    callBack.onComment(Common.NORMAL, response.getPayload());
                }
            }
        });
    }

    @Override
    public void annulMessage(Activity activity, MineLogOutCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The stored token is read from SP under "token" and sent in arg0, falling back to an
        // empty string when nothing is stored. This is the only request in this class that reads
        // SP or uses arg0.
        params.put("arg0", SP.getString(activity,"token",""));
        // This is the only request here that passes false as the second argument to
        // OkHttpUtils.post; every other request passes true.
        OkHttpUtils.post(activity, false, "http://api.example:8089/api/message/annul", params, new GenericsCallback<ResBean<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (ExceptionUtil.isJSONException(e)) {
                    // Results go through message() rather than setAnnul(), so one
                    // MineLogOutCallBack can tell the two annul stages apart.
                    callBack.message(Common.JSON_EXCEPTION, null);
                } else {
                    callBack.message(Common.NETWORK_ERROR, null);
                }
            }

            @Override
            public void onResponse(ResBean<String> response, int id) {
                if (105004 == response.getErrCode()) {
                    callBack.message(105004, null);
                } else {
                    // The payload here is a plain String, handed to the caller as its errorMsg
                    // argument.
                    callBack.message(Common.NORMAL, response.getPayload());
                }
            }
        });
    }

    @Override
    public void annul(String reason,String code, Activity activity, MineLogOutCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The reason goes in arg1 and the code in arg2, and the order of these two fields matters
        // to the receiving API.
        params.put("arg1",reason);
        params.put("arg2",code);
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/user/annul", params, new GenericsCallback<ResBean<LoginBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (ExceptionUtil.isJSONException(e)) {
                    callBack.setAnnul(Common.JSON_EXCEPTION, null);
                } else {
                    callBack.setAnnul(Common.NETWORK_ERROR, null);
                }
            }

            @Override
            public void onResponse(ResBean<LoginBean> response, int id) {
                if (105004 == response.getErrCode()) {
                    callBack.setAnnul(105004, null);
                } else {
                    // Both the server errCode and errMsg are forwarded, so the caller decides
                    // success from the code; only 105004 loses its message and gets null.
                    callBack.setAnnul(response.getErrCode(), response.getErrMsg());
                }
            }
        });
    }

    @Override
    public void usermakeMoney(int makeMoneyAmount, String makeOrderNo, Activity activity, ShareListCallBack callBack) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The amount is sent as an int in arg1 and the order number as a string in arg2, with no
        // local check on either value.
        params.put("arg1",makeMoneyAmount);
        params.put("arg2",makeOrderNo);
        OkHttpUtils.post(activity, true, "http://api.example:8089/api/user/makeMoney", params, new GenericsCallback<ResBean<ShareListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (ExceptionUtil.isJSONException(e)) {
                    callBack.onComment(Common.JSON_EXCEPTION, null);
                } else {
                    callBack.onComment(Common.NETWORK_ERROR, null);
                }
            }

            @Override
            public void onResponse(ResBean<ShareListBean> response, int id) {
                if (105004 == response.getErrCode()) {
                    callBack.onComment(105004, null);
                } else {
                    // A successful response hands back the ShareListBean payload, while a 105004
                    // response hands back null in its place.
                    callBack.onComment(Common.NORMAL, response.getPayload());
                }
            }
        });
    }
}
