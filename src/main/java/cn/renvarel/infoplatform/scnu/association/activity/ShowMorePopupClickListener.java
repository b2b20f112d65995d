/*
 * Shows the more-options popup below the title bar's right view when that view is clicked.
 * AssociationFragmentButtonClickListener closes the popup after a choice.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.view.View;

final class ShowMorePopupClickListener implements View.OnClickListener {
    final AssociationFragment f;

    ShowMorePopupClickListener(AssociationFragment beget) {
        this.f = beget;
    }

    @Override
    public final void onClick(View v) {
        // 显示popup
        f.morePopup.showAsDropDown(f.titleBarRightView);
    }
}
