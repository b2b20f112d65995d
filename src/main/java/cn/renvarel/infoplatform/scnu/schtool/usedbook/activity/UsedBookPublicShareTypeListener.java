/*
 * Maps the publish form's radio choice to owner.typeCode. The share button gives "1", the
 * requirement button gives "2", and any other id leaves the code as it was.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.widget.RadioGroup;

import cn.renvarel.infoplatform.scnu.R;

final class UsedBookPublicShareTypeListener implements RadioGroup.OnCheckedChangeListener {
    private final UsedBookPublicAty owner;

    UsedBookPublicShareTypeListener(UsedBookPublicAty usedbookpublicAty) {
        owner = usedbookpublicAty;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.usedbook_publish_share_rb:
                owner.typeCode = "1";
                break;
            case R.id.usedbook_publish_requirement_rb:
                owner.typeCode = "2";
                break;
        }
    }
}
