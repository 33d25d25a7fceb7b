/*
 * Keeps a reference to the home view and sends no requests of its own.
 */
package com.spark.huabang.ui.main.home;

public class HomeFragPresenter extends HomeFragContact.Presenter {
    private HomeFragContact.View view;

    public HomeFragPresenter(HomeFragContact.View view) {
        this.view = view;
    }
}
