/*
 * Callbacks through which a profile screen receives loaded data, the save result, messages and
 * loading state.
 */
package com.zensavan.liaohei.ui.person.view;

import java.util.Map;

/**
 * What EditInfoPresenter tells the profile screens.
 */
public interface EditInfoView {
    void onDataLoaded(Map<String, String> result);

    void onProfileSaved();

    void showToast(String msg);

    void showLoading();

    void hideLoading();
}
