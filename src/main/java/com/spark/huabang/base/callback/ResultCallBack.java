/*
 * Turns a raw xUtils HTTP string reply into a BaseResponse and routes it to a BaseResponseCallBack
 * according to its code. onSuccess logs and parses the body, then calls exactly one of the two
 * handlers. onFinished closes the shared loading dialog, but only when setShowLoading(true) was
 * called beforehand.
 */
package com.spark.huabang.base.callback;

import com.spark.huabang.utils.FastJsonUtils;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtil;

import org.xutils.common.Callback;

public class ResultCallBack<T extends BaseResponse> implements Callback.CommonCallback<String> {

    private BaseResponseCallBack<BaseResponse> mBaseResponseCallBack;

    private boolean mIsShowLoading;

    public ResultCallBack(BaseResponseCallBack<BaseResponse> baseResponseCallBack) {
        mBaseResponseCallBack = baseResponseCallBack;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.e("ResultCallBack",result);
        BaseResponse tBaseResponse = FastJsonUtils.json2Bean(result, BaseResponse.class);
        // Only the code "0" counts as success; any other code, including an empty one, goes to
        // onFault.
        if (tBaseResponse.code.equals("0"))
        {
            mBaseResponseCallBack.onSuccess(tBaseResponse);
        }
        else
        {
            mBaseResponseCallBack.onFault(tBaseResponse);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {
        if (mIsShowLoading)
        {
            LoadingDialogUtils.dismiss();
        }
    }

    public void setShowLoading(boolean showLoading) {
        mIsShowLoading = showLoading;
    }
}
