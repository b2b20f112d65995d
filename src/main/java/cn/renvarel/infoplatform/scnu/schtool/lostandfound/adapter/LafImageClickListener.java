/*
 * Opens LafImageDetailAty for a tapped image in a LafContentAdapter row and passes an image path
 * as the "imagePath" extra. The path is read from the adapter's item list, rewritten, and the
 * activity is started with the adapter's context.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity.LafImageDetailAty;

import java.util.Map;

/**
 * LafContentAdapter的ListView内图片点击监听器.
 *
 */
final class LafImageClickListener implements View.OnClickListener {

    final LafContentAdapter adapter;

    LafImageClickListener(LafContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, LafImageDetailAty.class);
        String imagePath = "";
        // The key is chosen by the clicked view's id and read from the first map in the adapter's
        // list; an unmatched id leaves the path empty.
        switch (v.getId()) {
            case R.id.iv_laf_content_iamge1:
                imagePath = (String) ((Map)adapter.items.get(0)).get("image1");
                break;
            case R.id.iv_laf_content_iamge2:
                imagePath = (String) ((Map)adapter.items.get(0)).get("image2");
                break;
            case R.id.iv_laf_content_iamge3:
                imagePath = (String) ((Map)adapter.items.get(0)).get("image3");
                break;
        }
        // Cuts out everything from the last "_" up to the last ".", e.g. "x/pic_s.jpg" becomes
        // "x/pic" + ".jpg" = "x/pic.jpg"; the path must contain both characters, since a -1 index
        // makes substring throw.
        imagePath = imagePath.substring(0, imagePath.lastIndexOf("_")) + imagePath.substring(imagePath.lastIndexOf("."), imagePath.length());
        intent.putExtra("imagePath", imagePath);
        adapter.context.startActivity(intent);
    }
}
