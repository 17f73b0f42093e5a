/*
 * Callbacks for the login screen: a login result, a text message, and a loading indicator that is
 * shown and hidden.
 */
package com.zensavan.liaohei.ui.login.view;

/**
 * What LoginPresenter tells the login screen.
 */
public interface LoginView {
    /**
     * isfull "0": the profile still has to be completed.
     */
    void onLoginSuccess(String isfull);

    void showMessage(String message);

    void showLoading();

    void hideLoading();
}
