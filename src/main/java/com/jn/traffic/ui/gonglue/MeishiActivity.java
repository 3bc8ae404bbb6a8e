/*
 * Shows a list of places for one top-level category passed in the Intent, filtered by a
 * sub-category and a district chosen from two pop-up dialogs. onCreate adds MeishiListFragment
 * with the top-level category and starts a MeishiCategoryDao request. When that request succeeds
 * with code 1, onRequestSuccess copies its categories and districts and rebuilds both dialogs.
 * Picking a row updates the label, stores the chosen id in mCategory or mDistrict, and asks the
 * fragment to reload with both current filters.
 */
package com.jn.traffic.ui.gonglue;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.norrolio.arad.utils.MessageUtils;
import com.jn.traffic.R;
import com.jn.traffic.bean.Category;
import com.jn.traffic.bean.Disctrict;
import com.jn.traffic.dao.MeishiCategoryDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeishiActivity extends ToolBarActivity implements View.OnClickListener {

    /**
     * Filter dialogs stay null until the first successful category request, and each later success
     * builds them again.
     */
    private AlertDialog leftDialog;
    private AlertDialog rightDialog;
    @InjectView(R.id.ll_category)
    LinearLayout ll_category;
    @InjectView(R.id.ll_district)
    LinearLayout ll_district;
    @InjectView(R.id.category)
    TextView category;
    @InjectView(R.id.district)
    TextView district;

    /**
     * Top-level category id from the Intent, passed both to the list fragment and to the category
     * request.
     */
    private String bigCategory;
    /**
     * Intent extra that chooses the toolbar title in setupToolBarTitle; it is 0 when the extra is
     * absent.
     */
    private int type;
    private MeishiListFragment meishiListFragment;

    private List<Category> mCData;
    private List<Disctrict> mDData;
    private MeishiCategoryDao mDao;

    /**
     * Ids of the current sub-category and district, where an empty string means the "全部" row, that
     * is, no filter. requestBy always receives both, so picking one filter keeps the other.
     */
    private String mCategory,mDistrict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meishi);
        ButterKnife.inject(this);

        bigCategory = getIntent().getStringExtra("BigCategory");
        type = getIntent().getIntExtra("type", 0);
        Bundle bundle = new Bundle();
        bundle.putString("BigCategory", bigCategory);
        meishiListFragment = new MeishiListFragment();
        meishiListFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content, meishiListFragment);
        ft.commit();

         mDao = new MeishiCategoryDao(this);
        // The result arrives through onRequestSuccess, which fills the two lists created just
        // below.
        mDao.request(bigCategory);

         mCData =new ArrayList<>();
         mDData=new ArrayList<>();


        // The dialog is shown only once it exists, so a tap before the category data arrives is
        // ignored.
        ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftDialog !=null)
                    leftDialog.show();
            }
        });

        ll_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightDialog !=null)
                    rightDialog.show();
            }
        });

        // Starts with no filters, matching the "全部" row at position 0 of each dialog.
        mCategory="";
        mDistrict="";

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 1 is the category request from mDao; other codes go only to the superclass.
        if (requestCode == 1) {
            // Clearing first means a repeated success replaces the lists instead of appending to
            // them.
            mCData.clear();
            mDData.clear();
            mCData.addAll(mDao.getmCategory());
            mDData.addAll(mDao.getmDisctrict());

            // Old dialogs are dismissed before they are replaced, so one that is showing doesn't
            // stay on screen after its field points to a new dialog.
            if(leftDialog!=null)
                leftDialog.dismiss();
            if(rightDialog!=null)
                rightDialog.dismiss();

            setLeftDialog();
            setRightDialog();

        }
    }

    /**
     * Builds the district dialog as a ListView whose first row is "全部", followed by one row per
     * entry of mDData in order, so row n (n ≥ 1) maps to mDData.get(n - 1). With districts [A, B],
     * for example, the rows are 全部, A, B, and tapping row 2 selects B.
     */
    private void setRightDialog(){
        //这是弹窗的源布局
        LinearLayout linearLayoutMain = new LinearLayout(this);//定义主LinearLayout
        linearLayoutMain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(this);
        listView.setFadingEdgeLength(0);
        //声明适配器所要用的值
        List<Map<String, String>> nameList = new ArrayList<>();
        Map<String, String> nameMap1 = new HashMap<>();
        nameMap1.put("category", "全部");
        nameList.add(nameMap1);
        for(int m =0;m<mDData.size();m++){
            Map<String, String> nameMap = new HashMap<>();
            nameMap.put("category", mDData.get(m).getName().toString());
            nameList.add(nameMap);
        }
        //实例化适配器
        SimpleAdapter adapter = new SimpleAdapter(this, nameList,
                R.layout.item_select_category, new String[]
                {"category"}, new int[]
                {R.id.item_select});
        listView.setAdapter(adapter);
        linearLayoutMain.addView(listView);
        rightDialog = new AlertDialog.Builder(this)
                .setView(linearLayoutMain)
                .create();
        // Tapping outside closes the dialog without changing the filter.
        rightDialog.setCanceledOnTouchOutside(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 clears the district filter; other rows are shifted by one because of the
                // leading "全部" row.
                if(position==0){
                    district.setText("全部");
                    mDistrict="";
                }else {
                    district.setText(mDData.get(position - 1).getName());
                    mDistrict=mDData.get(position - 1).getId();
                    MessageUtils.showShortToast(MeishiActivity.this,mDData.get(position - 1).getName());
                }

                // Reloads with the current category as well, so both filters apply together.
                meishiListFragment.requestBy( mCategory,  mDistrict);
                // hide keeps the dialog object, so the next tap on ll_district shows it again.
                rightDialog.hide();
            }
        });
    }

    /**
     * Same construction as setRightDialog, but over mCData; a pick sets mCategory and the category
     * label.
     */
    private void setLeftDialog(){

        LinearLayout linearLayoutMain = new LinearLayout(this);//定义主LinearLayout
        linearLayoutMain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(this);
        listView.setFadingEdgeLength(0);
        //声明适配器所要用的值
        List<Map<String, String>> nameList = new ArrayList<>();
        Map<String, String> nameMap1 = new HashMap<>();
        nameMap1.put("category", "全部");
        nameList.add(nameMap1);
        for(int m =0;m<mCData.size();m++){
            Map<String, String> nameMap = new HashMap<>();
            nameMap.put("category", mCData.get(m).getName().toString());
            nameList.add(nameMap);
        }
        //实例化适配器
        SimpleAdapter adapter = new SimpleAdapter(this, nameList,
                R.layout.item_select_category, new String[]
                {"category"}, new int[]
                {R.id.item_select});
        listView.setAdapter(adapter);
        linearLayoutMain.addView(listView);
        leftDialog = new AlertDialog.Builder(this)
                .setView(linearLayoutMain)
                .create();
        leftDialog.setCanceledOnTouchOutside(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears mCategory, and row n selects mCData.get(n - 1).
                if(position==0){
                    category.setText("全部");
                    mCategory="";
                }else {
                    category.setText(mCData.get(position - 1).getName());
                    mCategory=mCData.get(position-1).getId();
                    MessageUtils.showShortToast(MeishiActivity.this,mCData.get(position - 1).getName());
                }
                meishiListFragment.requestBy( mCategory,  mDistrict);
                leftDialog.hide();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before the activity goes away, and the fields are dropped.
        if(leftDialog!=null)
            leftDialog.dismiss();
        if(rightDialog!=null)
            rightDialog.dismiss();
        leftDialog=null;
        rightDialog=null;

        // Nulls the injected views through MeishiActivity$$ViewInjector.reset.
        ButterKnife.reset(this);
        super.onDestroy();
    }

    /**
     * Left empty; clicks are handled by the listeners set in onCreate.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public String setupToolBarTitle() {
        // Maps type values 0 to 13 to fixed titles; any other value returns the empty string.
        String title = "";
        switch (type) {
            case 0:
                title = "美食";
                break;
            case 1:
                title = "旅游酒店";
                break;
            case 2:
                title = "手机数码";
                break;
            case 3:
                title = "生活购物";
                break;
            case 4:
                title = "装修建材";
                break;
            case 5:
                title = "房产信息";
                break;
            case 6:
                title = "教育培训";
                break;
            case 7:
                title = "休闲娱乐";
                break;
            case 8:
                title = "求职创业";
                break;
            case 9:
                title = "其他";
                break;
            case 10:
                title = "自驾游";
                break;
            case 11:
                title = "汽车服务";
                break;
            case 12:
                title = "限量秒杀";
                break;
            case 13:
                title = "特色餐饮";
                break;
        }
        return title;
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // The toolbar back button takes the same path as the system back key.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then plays AnimUtil's slide-out transition.
        finish();
        AnimUtil.intentSlidOut(MeishiActivity.this);
    }
}
