/*
 * Shows a fixed list of seven postage options and lets the user pick one, which is sent through
 * PostagePresenter.setPostage. initData reads the cached User, turns its call success rate into an
 * integer, and preselects the option that matches the stored "Virates" value. A successful reply
 * is written back to the User object, to Prefs and to the user cache, so the next initData
 * preselects the new choice.
 */
package com.zensavan.liaohei.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.UserInfoCache;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.common.SessionManager;
import com.zensavan.liaohei.common.base.BaseFragment;
import com.zensavan.liaohei.common.base.BasePresenter;
import com.zensavan.liaohei.data.PostageBean;
import com.zensavan.liaohei.db.Entity.User;
import com.zensavan.liaohei.ui.mine.adapter.PostageAdapter;
import com.zensavan.liaohei.ui.person.presenter.PostagePresenter;
import com.zensavan.liaohei.ui.person.view.PostageView;
import com.zensavan.liaohei.util.StringUtil;
import com.zensavan.liaohei.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ViPostageFragment extends BaseFragment implements PostageView {

    private List<PostageBean> postages;

    private RecyclerView recyclerView;
    private TextView talkTimeText;

    private PostageAdapter adapter;

    private User user;

    /**
     * Integer form of the user's call success rate with any "%" removed, or 0 if it cannot be
     * parsed. The adapter receives it together with the list.
     */
    private int callSuccessRate;
    /**
     * Holds the index of the option that matches the stored value, or -1 when none matches.
     */
    private int selectedIndex = -1;

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    protected PostagePresenter createPresenter() {
        return new PostagePresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vopostage, container, false);

        initViews(view);
        return view;
    }

    private void initViews(View view) {

        talkTimeText = view.findViewById(R.id.tv_talk_time);
        recyclerView = view.findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        user = UserInfoCache.getInstance().getUser(SessionManager.getInstance().getUserId());
        // Without a cached user, no list is built and no selection listener is set.
        if(user==null){
            return;
        }
        talkTimeText.setText("当前接通率"+user.getCallsuccesrate());
        String callsuccesrate = user.getCallsuccesrate();
        try {
            // For example, "65%" becomes 65, while text that is not a number after the "%" is
            // removed falls back to 0.
            callSuccessRate=Integer.parseInt(callsuccesrate.replace("%",""));
        }catch (NumberFormatException ignored){
            callSuccessRate = 0;
        }
        postages = new ArrayList<>();
        // getPostage returns the first string of each bean; that value is matched against
        // "Virates" and sent to the presenter.
        postages.add(new PostageBean("20","0"));
        postages.add(new PostageBean("30","40"));
        postages.add(new PostageBean("40","50"));
        postages.add(new PostageBean("55","60"));
        postages.add(new PostageBean("70","70"));
        postages.add(new PostageBean("85","80"));
        postages.add(new PostageBean("100","90"));

        String virates = Prefs.getString("Virates");
        // The loop does not break, so the last match wins. For example, a stored "55" selects
        // index 3, and a value missing from the list leaves -1.
        for(int i=0;i<postages.size();i++){
            if(postages.get(i).getPostage().equals(virates)){
                selectedIndex = i;
            }
        }
        if(adapter==null){
            adapter= new PostageAdapter(getContext(),postages,callSuccessRate,selectedIndex);
        }else{
            adapter.setData(postages,callSuccessRate,selectedIndex);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectListener(new PostageAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Only the fourth argument is filled. onSetPostageSuccess skips any reply field
                // that comes back empty.
                selectedIndex = position;
                ((PostagePresenter)presenter).setPostage(null,null,null,postages.get(selectedIndex).getPostage());
            }
        });
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSetPostageFailed(String message) {
        ToastUtil.show(getContext(), ""+message);
    }

    @Override
    public void onSetPostageSuccess(String vocallrates, String vorates, String vicallrates, String virates) {
        ToastUtil.show(getContext(),"设置成功");
        if(!StringUtil.isEmpty(vocallrates)){
            user.setVostatus(vocallrates);
            Prefs.putString("Vostatus",vocallrates);
        }
        if(!StringUtil.isEmpty(vorates)){
            user.setVorates(vorates);
            Prefs.putString("Vorates",vorates);
        }
        if(!StringUtil.isEmpty(vicallrates)){
            user.setVistatus(vicallrates);
            Prefs.putString("Vistatus",vicallrates);
        }
        if(!StringUtil.isEmpty(virates)){
            user.setVirates(virates);
            Prefs.putString("Virates",virates);
        }
        UserInfoCache.getInstance().saveUser(user);
    }
}
