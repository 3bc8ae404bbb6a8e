package com.jn.traffic.ui.hudong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.jn.traffic.Event.FatieTabChangeEvent;
import com.jn.traffic.R;
import com.jn.traffic.common.Constant;
import com.jn.traffic.ui.base.BaseLoadMoreWithToolbarFragment;
import com.jn.traffic.ui.liuyang.WenmingTabFavorFragment;
import com.jn.traffic.ui.liuyang.WenmingTabListFragment;
import com.jn.traffic.ui.liuyang.WenmingTabMyFragment;
import com.jn.traffic.util.LoginUtil;

/**
 * Host of one community board, picked by the "state" extra (Constant.BBS_STATE_*): 话题 "0",
 * 线索 "1", 文明出行 "2" or "3". Four tabs 全部, 发布, 我的 and 关注; a post sends the user back to
 * 全部.
 */
public class HuatiTabActivity extends ToolBarActivity {

    public static final String INTENT_STATE = "state";

    private Fragment listFragment;
    private Fragment fatieFragment;
    private Fragment myFragment;
    private Fragment favorFragment;
    private RadioButton tabAll;
    private View hostToolbar;
    private int shownTab = R.id.tabAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huati_tab);

        String state = getIntent().getStringExtra(INTENT_STATE);
        if (Constant.BBS_STATE_HUATI.equals(state)) {
            listFragment = new HuatiListFragment();
            fatieFragment = new FatieHuatiFragment();
            myFragment = new HuatiMyListFragment();
            favorFragment = new HuatiFavorListFragment();
        } else if (Constant.BBS_STATE_XIANSUO.equals(state)) {
            listFragment = new XiansuoListFragment();
            fatieFragment = new FatieXiansuoFragment();
            myFragment = new XiansuoMyListFragment();
            favorFragment = new XiansuoFavorListFragment();
        } else {
            // The 文明出行 pages switch between states 2 and 3 themselves.
            listFragment = new WenmingTabListFragment();
            fatieFragment = new FatieWenmingFragment();
            myFragment = new WenmingTabMyFragment();
            favorFragment = new WenmingTabFavorFragment();
        }

        hostToolbar = findViewById(R.id.arad_toolbar);
        // The pages are made once and reused. Replace keeps no back stack, so a page shown again
        // runs onCreate anew and loads its first page again.
        showPage(listFragment);

        tabAll = (RadioButton) findViewById(R.id.tabAll);
        tabAll.setChecked(true);
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.tabGroup);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tabAll:
                        showPage(listFragment);
                        break;
                    case R.id.tabFatie:
                        // Posting needs a login: without one the login screen opens and the
                        // page shown before stays.
                        if (!LoginUtil.checkLoginAndIntent(HuatiTabActivity.this)) {
                            group.check(shownTab);
                            return;
                        }
                        showPage(fatieFragment);
                        break;
                    case R.id.tabMy:
                        showPage(myFragment);
                        break;
                    case R.id.tabFavor:
                        showPage(favorFragment);
                        break;
                }
                shownTab = checkedId;
            }
        });

        Arad.bus.register(this);
    }

    private void showPage(Fragment fragment) {
        // List pages bring their own toolbar, so this screen's one is hidden for them. The other
        // pages (发布, the 文明出行 tabs) set up this screen's toolbar, which it therefore leaves
        // unused itself.
        hostToolbar.setVisibility(fragment instanceof BaseLoadMoreWithToolbarFragment ? View.GONE : View.VISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.tab_content, fragment);
        ft.commit();
    }

    /**
     * Posted by FatieFragment after a successful post: back to the 全部 list.
     */
    public void onEventMainThread(FatieTabChangeEvent event) {
        tabAll.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        Arad.bus.unregister(this);
        super.onDestroy();
    }
}
