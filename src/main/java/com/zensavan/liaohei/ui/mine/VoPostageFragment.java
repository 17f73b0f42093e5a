/*
 * Reuses ViPostageFragment whole and changes two things: its presenter swaps the voice and video
 * argument pairs, and after setup the list marks the tier saved under "Vorates".
 */
package com.zensavan.liaohei.ui.mine;

import android.support.v7.widget.RecyclerView;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.ui.mine.adapter.PostageAdapter;
import com.zensavan.liaohei.ui.person.presenter.PostagePresenter;

/**
 * Voice postage tab: the video tab's screen on "Vorates", the voice postage.
 */
public class VoPostageFragment extends ViPostageFragment {

    /** The video tab sends its tier as virates; here the same slot goes out as vorates. */
    @Override
    protected PostagePresenter createPresenter() {
        return new PostagePresenter() {
            @Override
            public void setPostage(String vocallrates, String vorates, String vicallrates, String virates) {
                // The pairs swap: a call setPostage("a", "b", "c", "d") reaches the base presenter
                // as ("c", "d", "a", "b").
                super.setPostage(vicallrates, virates, vocallrates, vorates);
            }
        };
    }

    /** Marks the saved voice tier instead of the video one. */
    @Override
    protected void initData() {
        super.initData();
        // Needs getView() to be non-null here; getAdapter returns null while no adapter is set,
        // which is why the check below is needed.
        PostageAdapter adapter = (PostageAdapter) ((RecyclerView) getView().findViewById(R.id.recyclerview)).getAdapter();
        if (adapter != null) {
            adapter.select(Prefs.getString("Vorates"));
        }
    }
}
