/*
 * Keeps the publish form's fee type and fee field in step with the price spinner.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

final class UsedBookPublicPriceSpinnerListener implements AdapterView.OnItemSelectedListener
{

    private final UsedBookPublicAty owner;

    UsedBookPublicPriceSpinnerListener(UsedBookPublicAty usedbookpublicAty)
    {
        owner = usedbookpublicAty;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int position, long id)
    {
        switch(position)
        {
        // Position 0 sets fee type "1", fixes the fee at "0.0", turns the field grey and disables
        // it.
        case 0: 
            owner.feeType = "1";
            owner.feeInput.setText("0.0");
            owner.feeInput.setTextColor(Color.rgb(158, 158, 158));
            owner.feeInput.setEnabled(false);
            return;

        // Position 1 sets fee type "2", clears the field, turns it black and enables it for entry.
        // Other positions change nothing.
        case 1: 
            owner.feeType = "2";
            owner.feeInput.setText("");
            owner.feeInput.setTextColor(Color.rgb(0, 0, 0));
            owner.feeInput.setEnabled(true);
            break;
        }
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
