/*
 * Hosts two postage pages, VoPostageFragment and ViPostageFragment, in a ViewPager whose tabs come
 * from a TabLayout bound to it. init builds the pager first and then picks the starting page from
 * the optional "type" intent extra. The back button closes the screen.
 */
package com.zensavan.liaohei.ui.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.common.adapter.TabFragmentAdapter;
import com.zensavan.liaohei.common.base.BaseActivity;
import com.zensavan.liaohei.common.base.BaseFragment;
import com.zensavan.liaohei.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class PostageActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private List<String> titles;
    /**
     * Selects the starting page: "voice" opens page 0 and any other value opens page 1. init may
     * replace it with the intent extra.
     */
    private String type="voice";

    private TabFragmentAdapter adapter;

    @Override
    protected BasePresenter providePresenter() {
        // Supplies no presenter, since this screen only hosts the pages and makes no requests of
        // its own.
        return null;
    }

    @Override
    protected void init() {
        initViews();
        // initViews must run first, because setCurrentItem needs the adapter attached. Without the
        // extra the voice default stays; any type other than "voice" opens the second tab.
        if (getIntent().getStringExtra("type") != null) type = getIntent().getStringExtra("type");
        if(type.equals("voice")) {
            viewPager.setCurrentItem(0);
        }else {
            viewPager.setCurrentItem(1);
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        tabLayout  = findViewById(R.id.tab_indicator);
        viewPager = findViewById(R.id.viewpager);

        // Page order must match the order of the titles below and the indices used in init: index
        // 0 is the voice page, index 1 the other.
        fragments = new ArrayList<>();
        fragments.add(new VoPostageFragment());
        fragments.add(new ViPostageFragment());

        titles=new ArrayList<>();
        titles.add("语音");
        titles.add("视频");

        if(adapter == null){
            adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        }
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        backButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_postage;
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.iv_back){
            finish();
        }
    }
}
