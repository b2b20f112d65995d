/*
 * Routes clicks on the three more-options popup buttons, chosen by view id, to their screens.
 * These are all articles (tagged with a source extra), adding followed associations, and managing
 * them. The popup is then closed.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.R;

final class AssociationFragmentButtonClickListener implements View.OnClickListener {
    final AssociationFragment f;

    AssociationFragmentButtonClickListener(AssociationFragment beget) {
        this.f = beget;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.btn_association_all_article:
            intent = new Intent(f.getActivity(), BriefAllActivity.class);
            intent.putExtra("source", "AssociationFragment");
            break;
        case R.id.btn_association_add_interested:
            intent = new Intent(f.getActivity(), AddInterestedClassifyActivity.class);
            break;
        case R.id.btn_association_manage_interested:

            intent = new Intent(f.getActivity(),
                    ManageInterestedActivityNew.class);
            break;
        default:
            break;
        }

        // The new screen is requested first, then the popup is dismissed so it is gone when the
        // user returns.
        f.getActivity().startActivity(intent);
        f.morePopup.dismiss(); // 关掉popup
    }
}
