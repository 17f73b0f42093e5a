/*
 * Shows a paged list of the user's visitors, loaded through VisitorPresenter, with pull-to-refresh
 * and load-more from SmartRefreshLayout. Each successful load also writes the current list to
 * DataCache under "cache_visitorlist", and onLoadFailed shows that copy instead. The Prefs flag
 * "vip_violet" decides whether delete goes straight to the presenter or first shows a prompt
 * leading to VipActivity, and whether the open-VIP banner is shown.
 */
package com.zensavan.liaohei.ui.mine;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.common.DataCache;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.common.base.BaseActivity;
import com.zensavan.liaohei.common.base.BasePresenter;
import com.zensavan.liaohei.data.response.VisitorResponse;
import com.zensavan.liaohei.ui.mine.adapter.VisitorAdapter;
import com.zensavan.liaohei.ui.mine.pay.VipActivity;
import com.zensavan.liaohei.ui.mine.presenter.VisitorPresenter;
import com.zensavan.liaohei.ui.mine.view.VisitorView;
import com.zensavan.liaohei.util.Dialog.PromptDialog;
import com.zensavan.liaohei.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VisitorActivity extends BaseActivity implements View.OnClickListener, VisitorView {

    private ImageView backButton;
    private TextView deleteText;

    private TextView tipsText;
    private RecyclerView recyclerView;

    private TextView openVipTipsText;
    private TextView openVipText;

    private SmartRefreshLayout refreshLayout;

    /**
     * Zero-based page number: load-more increments it and refresh resets it to 0.
     */
    private int pageIndex = 0;
    /**
     * Counts the records received since the last first-page load. It is compared with the server
     * total to decide whether load-more stays enabled.
     */
    private int loadedCount = 0;

    private VisitorAdapter adapter;
    /**
     * A single list instance that is cleared and refilled in place by every callback and handed to
     * the adapter.
     */
    private List<VisitorResponse.VisitorBean> visitors;

    private DataCache cache;

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected void init() {

        // The cache must exist before initList starts a load, because the load callbacks write to
        // it.
        cache = DataCache.getInstance(this);
        initViews();

        initList();
    }

    private void initViews() {

        backButton  = findViewById(R.id.iv_back);
        deleteText = findViewById(R.id.tv_delete);
        tipsText = findViewById(R.id.tv_tips);
        recyclerView = findViewById(R.id.recyclerview);
        openVipTipsText = findViewById(R.id.tv_openvip_tips);
        openVipText = findViewById(R.id.tv_open_vip);
        refreshLayout = findViewById(R.id.refreshLayout);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        openVipText.setOnClickListener(this);

        // Users with the flag do not see the open-VIP prompt or button.
        if(Prefs.getBoolean("vip_violet",false)){
            openVipTipsText.setVisibility(View.GONE);
            openVipText.setVisibility(View.GONE);
        }
    }

    private void initList() {

        stateView.showLoading();
        visitors = new ArrayList<>();

        if(adapter==null){
            adapter=new VisitorAdapter(this,visitors);
        }else{
            adapter.setData(visitors);
        }
        recyclerView.setAdapter(adapter);

        ((VisitorPresenter)presenter).loadVisitors();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // load the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
               ((VisitorPresenter)presenter).loadMoreVisitors(pageIndex);
            }
            // reload from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 0;
                ((VisitorPresenter)presenter).loadVisitors();
            }
        });
    }

    protected VisitorPresenter createPresenter() {
        return new VisitorPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.iv_back){
            finish();
        }else if(viewId == R.id.tv_delete){

            // Only users with the flag can delete. Everyone else gets a dialog whose OK button
            // opens VipActivity with the same "index" extra as the banner button.
            if(Prefs.getBoolean("vip_violet",false)){
                ((VisitorPresenter)presenter).deleteVisitors();
            }else{
                final PromptDialog dialog = new PromptDialog(this, 1.0F, Gravity.CENTER);
                dialog.setIcon(R.drawable.prompt_icon_1);
                dialog.setMessage("抱歉，需要开通紫钻VIP才能删除访问记录");
                dialog.setOkText("开通VIP");
                dialog.setCancelText("取消");
                dialog.setListener(new PromptDialog.PromptDialogListener() {
                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void ok() {

                        Intent intent = new Intent(VisitorActivity.this, VipActivity.class);
                        intent.putExtra("index",1);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }else if(viewId == R.id.tv_open_vip){
            Intent intent = new Intent(this, VipActivity.class);
            intent.putExtra("index",1);
            startActivity(intent);
        }
    }

    @Override
    public void onVisitorsLoaded(VisitorResponse response) {

        // The first page replaces the list rather than appending. For example, a total of 25 with
        // 10 returned sets loadedCount to 10, and 10 < 25 enables load-more.
        refreshLayout.finishRefresh(true);
        if(response==null||response.getList()==null||response.getList().size()==0){
            stateView.showEmpty(6);
        }else{
            stateView.showContent();

            int total = response.getTotal();
            tipsText.setText("有"+total+"人看过你哦！");

            List<VisitorResponse.VisitorBean> list = response.getList();
            visitors.clear();
            visitors.addAll(list);
            adapter.setData(visitors);
            cache.put("cache_visitorlist",visitors);

            loadedCount = list.size();
            if(loadedCount<total){
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void onMoreVisitorsLoaded(VisitorResponse response) {

        // An empty page ends paging. In that branch finishLoadMore is not called; setNoMoreData is
        // used instead.
        if(response==null||response.getList()==null||response.getList().size()==0){
            refreshLayout.setNoMoreData(true);
        }else{
            refreshLayout.finishLoadMore();

            int total = response.getTotal();

            List<VisitorResponse.VisitorBean> list = response.getList();
            visitors.addAll(list);
            adapter.setData(visitors);
            cache.put("cache_visitorlist",visitors);

            // Continuing the example: 10 + 10 = 20, which is below 25, so load-more stays on. A
            // final page of 5 brings the count to 25, which is not below 25, so load-more is not
            // re-enabled here.
            loadedCount += list.size();
            if(loadedCount<total){
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void onLoadFailed() {

        // Both spinners are stopped because this callback may follow either a refresh or a
        // load-more, and paging is then turned off.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(true);

        // fall back to the cached visitor list
        Type type = new TypeToken<List<VisitorResponse.VisitorBean>>(){}.getType();
        // The cache is written after successful loads and emptied by a delete, so this shows the
        // last list that loaded. With nothing cached, the empty state is shown.
        List<VisitorResponse.VisitorBean> list = cache.get("cache_visitorlist",type);
        if(list==null||list.size()==0){
            stateView.showEmpty(6);
        }else{
            stateView.showContent();

            visitors.clear();
            visitors.addAll(list);
            adapter.setData(visitors);
        }
    }

    @Override
    public void onLoadError(String message) {

        // Unlike onLoadFailed, this path does not fall back to the cache and always shows the
        // empty state.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        stateView.showEmpty(1);
    }

    @Override
    public void onVisitorsDeleted() {
        // Runs only after the presenter reports success. The cached copy is cleared too, so a
        // later failed load does not bring the deleted visitors back.
        visitors.clear();
        cache.put("cache_visitorlist",visitors);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String info) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to the toast.
        ToastUtil.show(this, ""+info);
    }
}
