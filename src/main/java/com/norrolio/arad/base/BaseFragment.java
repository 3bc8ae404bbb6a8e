package com.norrolio.arad.base;

import android.support.v4.app.Fragment;

import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.MessageUtils;

/**
 * Base of the fragments: the same default answers as {@link BaseActivity}; the progress is the
 * host activity's, so it works before this fragment has a view. Nothing happens once detached.
 */
public class BaseFragment extends Fragment implements INetResult {

    @Override
    public void onRequestSuccess(int requestCode) {
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        if (getActivity() != null) {
            showProgress(false);
            MessageUtils.showShortToast(getActivity(), errorMessage);
        }
    }

    @Override
    public void onNoConnect() {
        if (getActivity() != null) {
            showProgress(false);
            MessageUtils.showShortToast(getActivity(), "网络连接失败，请检查网络");
        }
    }

    public void showProgress(boolean show) {
        showProgressWithText(show, null);
    }

    public void showProgressWithText(boolean show, String text) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressWithText(show, text);
        }
    }
}
