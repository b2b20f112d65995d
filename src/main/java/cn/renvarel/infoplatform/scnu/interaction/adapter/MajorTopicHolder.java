/*
 * Caches the views of one major-topic row so getView looks them up only once per inflated row. The
 * tag and thumbnail arrays are rebuilt on each bind to match that item's counts.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MajorTopicHolder {
    ImageView headImage;

    TextView userName;

    ImageView verificationImage;

    TextView releaseTime;

    TextView title;

    TextView content;

    LinearLayout tagLayout;
    /**
     * Replaced on each bind and sized to the item's tag count, so the array may be shorter than
     * the number of tag slots.
     */
    TextView[] tagViews;

    LinearLayout thumbnailLayout;
    ImageView[] thumbnails;

    TextView academy;

    TextView specialty;

    LinearLayout upLayout;
    TextView upCount;
    ImageView upImage;

    TextView readCount;

    final MajorTopicAdapter adapter;

    private MajorTopicHolder(MajorTopicAdapter majorTopicAdapter) {
        adapter = majorTopicAdapter;
    }

    /**
     * The byte parameter is ignored and only routes to the private constructor.
     */
    MajorTopicHolder(MajorTopicAdapter majorTopicAdapter, byte b) {
        this(majorTopicAdapter);
    }
}
