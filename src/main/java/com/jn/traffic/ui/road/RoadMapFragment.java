/*
 * Hosts four child pages in one container and switches between them from a radio group, recording
 * the visible page in index so the toolbar's right-hand text and its click action match it.
 * onCreate builds all four child fragments once and shows the first; onCreateView inflates and
 * wires the layout only once and then reuses it. Two pages require a login check, and one of them
 * also requires a one-time agreement dialog whose answer is kept in preferences; cancelling that
 * dialog clicks the button of the previous page. On that page the right-hand text opens a filter
 * popup that passes a type string to the page's fragment.
 */
package com.jn.traffic.ui.road;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarFragment;
import com.jn.traffic.R;
import com.jn.traffic.util.LoginUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * @category 路况地图
 */
public class RoadMapFragment extends ToolBarFragment {

    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;
    @InjectView(R.id.radioFabu)
    RadioButton radioFabu;
    @InjectView(R.id.radioDingzhi)
    RadioButton radioDingzhi;
    @InjectView(R.id.radioZaixianCheyou)
    RadioButton radioZaixianCheyou;
    @InjectView(R.id.radioShunfengChe)
    RadioButton radioShunfengChe;

    /**
     * Created once in onCreate and passed to every later replace, so each page keeps the same
     * instance across tab changes.
     */
    QuanweiFabuFragment quanweiFabuFragment;
    ShunfengcheFragment shunfengcheFragment;
    ZaixianCheyouFragment zaixianCheyouFragment;
    DituDingzhiFragment dituDingzhiFragment;

    /**
     * Cached layout; everything inside the null check in onCreateView runs once per fragment
     * instance.
     */
    private View rootView;

    /**
     * Holds one of the PAGE_ codes for the page on screen. It is set only after a replace is
     * committed, so a failed login check or a pending dialog leaves the old page's code. The
     * right-text click handler and the dialog's cancel button both read it.
     */
    private int index;

    /**
     * Compared only with == and as switch labels, so the values just need to be distinct.
     */
    private final int PAGE_FABU = 1, PAGE_ZAIXIAN = 2, PAGE_SHUNFENGCHE = 3, PAGE_DINGZHIDITU = 4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dituDingzhiFragment = new DituDingzhiFragment();
        quanweiFabuFragment = new QuanweiFabuFragment();
        shunfengcheFragment = new ShunfengcheFragment();
        zaixianCheyouFragment = new ZaixianCheyouFragment();
        // A committed transaction cannot be reused, so this and every later switch opens a fresh
        // one in the shared ft field.
        ft = getChildFragmentManager().beginTransaction();
        // The first page is shown before any view exists. Like every later switch, it is added to
        // the back stack.
        ft.replace(R.id.content, quanweiFabuFragment, "quanweifabu").addToBackStack(null);
        ft.commit();
        index = PAGE_FABU;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls skip injection and listener setup and return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_road_map, container, false);
            ButterKnife.inject(this, rootView);

            // Each branch swaps the content container and then sets index. Only the two
            // login-gated pages show the right-hand text, so the other two clear and hide it.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radioFabu:
                            setupToolBarRightText("");
                            hideToolBarRightText();
                            ft = getChildFragmentManager().beginTransaction();
                            ft.replace(R.id.content, quanweiFabuFragment, "quanweifabu").addToBackStack(null);
                            ft.commit();
                            index = PAGE_FABU;
                            break;
                        case R.id.radioDingzhi:
                            setupToolBarRightText("");
                            hideToolBarRightText();
                            ft = getChildFragmentManager().beginTransaction();
                            ft.replace(R.id.content, dituDingzhiFragment, "dingzhi").addToBackStack(null);
                            ft.commit();
                            index = PAGE_DINGZHIDITU;
                            break;
                        case R.id.radioZaixianCheyou:
                            // When checkLoginAndIntent returns false nothing is replaced, and
                            // index and the toolbar text keep the previous page's state.
                            if (LoginUtil.checkLoginAndIntent(getActivity())) {
                                ft = getChildFragmentManager().beginTransaction();
                                ft.replace(R.id.content, zaixianCheyouFragment, "zaixiancheyou").addToBackStack(null);
                                ft.commit();
                                index = PAGE_ZAIXIAN;
                                // The label is set after index changes, so a click on it is routed
                                // to the chat-room branch.
                                setupToolBarRightText("聊天室");
                                showToolBarRightText();
                            }
                            break;
                        case R.id.radioShunfengChe:
                            if (LoginUtil.checkLoginAndIntent(getActivity())) {
                                // Until the preference under the key "shungfengche.agree" is true,
                                // the dialog is shown instead of switching; its buttons then
                                // either complete the switch or return to the previous tab.
                                if (!Arad.preferences.getBoolean("shungfengche.agree")) {
                                    createDialog();
                                } else {
                                    ft = getChildFragmentManager().beginTransaction();
                                    ft.replace(R.id.content, shunfengcheFragment, "shunfengche").addToBackStack(null);
                                    ft.commit();
                                    index = PAGE_SHUNFENGCHE;
                                    // This label and index PAGE_SHUNFENGCHE together make a click
                                    // on the right-hand text open the filter popup.
                                    setupToolBarRightText("筛选");
                                    showToolBarRightText();

                                }
                            }
                            break;
                    }
                }
            });

        }
        // The cached rootView may still be attached to the container from an earlier onCreateView.
        // Detaching it lets the fragment manager add it again without an already-has-parent error.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Builds a non-cancelable dialog from dialog_shunfengche, so the user must press one of its
     * two buttons. Agreeing stores the flag and performs the same switch as the else branch in the
     * listener. Cancelling clicks the radio button for the page in index, which checks that tab
     * and runs its listener branch again.
     */
    private void createDialog() {
        LayoutInflater inflate = getActivity().getLayoutInflater();
        View layout = inflate.inflate(R.layout.dialog_shunfengche,
                (ViewGroup) getActivity().findViewById(R.id.dialog_shunfengche));

        new AlertDialog.Builder(getActivity()).setCancelable(false).setView(layout).setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Flushing persists the flag, so later clicks on that tab skip the dialog and
                // switch directly.
                Arad.preferences.putBoolean("shungfengche.agree", true);
                Arad.preferences.flush();
                ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.content, shunfengcheFragment, "shunfengche").addToBackStack(null);
                ft.commit();
                index = PAGE_SHUNFENGCHE;
                setupToolBarRightText("筛选");
                showToolBarRightText();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RadioButton mRadioButton;
                // For example, with index PAGE_ZAIXIAN, cancelling clicks radioZaixianCheyou,
                // which repeats its login check and shows that page again. Any code not listed,
                // PAGE_SHUNFENGCHE included, falls back to radioFabu.
                switch (index){
                    case PAGE_FABU:
                        mRadioButton = (RadioButton)getActivity().findViewById(R.id.radioFabu);
                        mRadioButton.performClick();
                        break;
                    case PAGE_ZAIXIAN:
                        mRadioButton = (RadioButton)getActivity().findViewById(R.id.radioZaixianCheyou);
                        mRadioButton.performClick();
                        break;
                    case PAGE_DINGZHIDITU:
                        mRadioButton = (RadioButton)getActivity().findViewById(R.id.radioDingzhi);
                        mRadioButton.performClick();
                        break;
                    default:
                        mRadioButton = (RadioButton)getActivity().findViewById(R.id.radioFabu);
                        mRadioButton.performClick();
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Shared by every switch path; each path overwrites it with a new transaction just before use.
     */
    FragmentTransaction ft;

    @Override
    public String setupToolBarTitle() {
        return "路况地图";
    }

    /**
     * Installs a single click handler and returns true. The handler reads index at click time, so
     * it stays correct as pages change: PAGE_SHUNFENGCHE opens the filter popup, PAGE_ZAIXIAN
     * opens a chat-room conversation titled "聊天室" through RongIM, and any other page does nothing.
     */
    @Override
    public boolean setupToolBarRightText(TextView rightText) {
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == PAGE_SHUNFENGCHE) {
                    showPopupWindow();
                } else if (index == PAGE_ZAIXIAN) {
                    RongIM.getInstance().startConversation(getActivity(),
                            Conversation.ConversationType.CHATROOM, "xiaoyaoyou00544jinxingshi", "聊天室");
                }
            }
        });
        return true;
    }

    private PopupWindow popupWindow;

    /**
     * Inflates a new popup on each call. Its three options pass "", "0" or "1" to requestWithType;
     * each then dismisses the popup and drops the reference, so the next click builds a fresh one.
     */
    public void showPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter, null);
        TextView all = (TextView) view.findViewById(R.id.all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shunfengcheFragment.requestWithType("");
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;
            }
        });
        TextView chezhu = (TextView) view.findViewById(R.id.chezhu);
        chezhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shunfengcheFragment.requestWithType("0");
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;
            }
        });
        TextView chengke = (TextView) view.findViewById(R.id.chengke);
        chengke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shunfengcheFragment.requestWithType("1");
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;
            }
        });
        // The true argument makes the popup focusable. Together with setOutsideTouchable and a
        // background drawable, this lets a touch outside close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The showAsDropDown overload that takes gravity exists only from API 19, where a 5-pixel
        // x offset is applied. Earlier versions use the plain overload with no offset.
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindow.showAsDropDown(getmRightText(), 5, 0, 0);
        } else {
            popupWindow.showAsDropDown(getmRightText());
        }
    }


    @Override
    public void onDestroyView() {
        // Clears the five injected widget fields through the generated injector before the base
        // class finishes tearing down the view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }
}
