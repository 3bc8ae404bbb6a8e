/*
 * Contract for the toolbar: setup methods receive the left button, both right buttons and the
 * right text view and return a boolean, getters hand those views and the title back, and
 * setupToolBarTitle supplies the title text.
 */
package com.norrolio.arad.base;

import android.widget.ImageView;
import android.widget.TextView;

public interface ISetupToolBar {

    public boolean setupToolBarLeftButton(ImageView iv);

    public ImageView getmLeftButton();

    public boolean setupToolBarRightButton(ImageView iv);

    public ImageView getmRightButton();

    public boolean setupToolBarRightButton2(ImageView iv) ;

    public ImageView getmRightButton2() ;

    public boolean setupToolBarRightText(TextView tv) ;

    public TextView getmRightText() ;

    public TextView getmTitle() ;

    public String setupToolBarTitle() ;
}
