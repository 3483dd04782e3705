package com.gallerio.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * IndexPersonalFragment implements this interface and passes itself to IndexPersonalPresenterImpl.
 * Through it the presenter gets the host Activity and each widget it fills or toggles. These
 * include the saved-money text, the user logo and name, and the old and pro update rows with their
 * version and download-status views.
 */
public interface IndexPersonalView {

    Activity getHostActivity();


    TextView getSaveMoneyValueView();


    LinearLayout getUpdateOldLayout();

    TextView getVersionNameOldView();

    TextView getVersionNameNotificationOldView();

    ImageView getUserLogoView();

    TextView getLoginRegisterView();

    TextView getUserNameView();

    LinearLayout getSaveMoneyBaseLayout();

    LinearLayout getShareLayout();


    TextView getVersionNameRemindOldView();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNameRemindProView();

    TextView getVersionNameProView();

    TextView getVersionNameNotificationProView();

    LinearLayout getDownloadStatusLayout();

    TextView getDownloadStatusView();

}
