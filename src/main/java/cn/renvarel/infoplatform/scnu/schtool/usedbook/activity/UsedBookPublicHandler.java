/*
 * Main-thread handler for the publish screen. It closes the loading dialog on each message and
 * then shows a toast for the result: 0 means no book data was found, 1 means auto-fill worked, 2
 * is a network error, 4 is a send failure and 603 is a send success.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

import cn.renvarel.infoplatform.scnu.schtool.usedbook.config.UsedBookPaths;

final class UsedBookPublicHandler extends Handler {
    final UsedBookPublicAty owner;

    UsedBookPublicHandler(UsedBookPublicAty usedbookpublicAty) {
        owner = usedbookpublicAty;
    }

    public final void handleMessage(Message msg) {
        if (owner.loadingDialog.isShowing())
            owner.loadingDialog.dismiss();
        switch (msg.what) {
            case 0:
                Toast.makeText(owner, "找不到资料哦,请人工输入", Toast.LENGTH_SHORT).show();
                break;
            case 1: {
                owner.nameInput.setText("");
                owner.authorInput.setText("");
                owner.pressInput.setText("");
                owner.publishTimeInput.setText("");
                // Message 1 fills the four inputs from the name, author, press and publish time
                // that the lookup stored on the activity.
                owner.nameInput.setText(owner.bookName);
                owner.authorInput.setText(owner.author);
                owner.pressInput.setText(owner.press);
                owner.publishTimeInput.setText(owner.publishTime);
                // The cover is read from the compressed-image directory, under the file name after
                // the last slash of smallImageUrl. For example, ".../c/b12.jpg" gives "b12.jpg".
                // The file must already be there.
                owner.coverView.setImageURI(Uri.fromFile(new File((new StringBuilder()).append(UsedBookPaths.sendCompressDir)
                        .append(owner.smallImageUrl.substring(owner.smallImageUrl.lastIndexOf("/") + 1)).toString())));
                Toast.makeText(owner, "自动查找成功", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2:
                Toast.makeText(owner, "网络异常,请检查网络设置后稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(owner, "发送失败", Toast.LENGTH_SHORT).show();
                break;
            case 603: {
                Toast.makeText(owner, "发送成功", Toast.LENGTH_SHORT).show();
                Intent intent = owner.getIntent();
                // On 603, the activity's own intent goes back to the caller with result code 603
                // before the activity finishes.
                owner.setResult(603, intent);
                owner.finish();
                break;
            }
        }
    }
}
