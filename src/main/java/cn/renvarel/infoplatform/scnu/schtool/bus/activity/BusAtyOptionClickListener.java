/*
 * Opens search results for the option tapped in the station-name dialog: the first option searches
 * the owner's typed query, and any other option searches its own candidate string.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.content.DialogInterface;

/**
 * 车站名字对话框--------每一个选项的点击监听器
 */
final class BusAtyOptionClickListener implements
        DialogInterface.OnClickListener {
    BusAtyOptionClickListener(BusAty busAty, String[] aCandidates_station2){
        owner = busAty;
        candidates_station2 = aCandidates_station2;
    }
    /** 外部类 */
    final BusAty owner;
    /** 点击了其中哪个选项,就获取该选项的文本 */
    private final String[] candidates_station2;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Dialog positions must match array indices; for example, which 2 opens
        // candidates_station2[2], and slot 0 is not read.
        if( which == 0 )//搜索
            owner.openResults(owner.queryText);
        else//点击的是其他候选项
            owner.openResults(candidates_station2[which]);


    }
}
